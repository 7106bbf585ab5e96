/*
 * Applies for a store member card on a background thread: it sends the name, phone, store,
 * verification code and template to applyMemberCard.php, then reports back through replyHandler.
 * An errorNo of "0" saves the returned card number locally and sends 100113. Any other errorNo
 * posts the server's errorMsg as a toast, and a network or JSON failure posts a retry toast;
 * either way 10911 follows.
 */
package com.telvidex.taxi.partner;

import android.os.Handler;

import com.telvidex.taxi.database.TaxiDao;

import java.net.URLEncoder;

import org.json.JSONObject;

final class MemberCardApplyTask implements Runnable {
	final TaxiSyncManager service;
	private final String name;
	private final String phone;
	private final String storeId;
	private final String verifyCode;
	private final String templateId;
	private final Handler replyHandler;

	MemberCardApplyTask(TaxiSyncManager service, String name, String phone, String storeId, String verifyCode,
			String templateId, Handler replyHandler) {
		this.service = service;
		this.name = name;
		this.phone = phone;
		this.storeId = storeId;
		this.verifyCode = verifyCode;
		this.templateId = templateId;
		this.replyHandler = replyHandler;
	}

	public final void run() {
		try {
			// The name is URL-encoded as UTF-8; the other values go into the query exactly as
			// given.
			JSONObject json = new JSONObject(service.get("applyMemberCard.php?deviceID=" + service.getDeviceId()
					+ "&name=" + URLEncoder.encode(name, "utf-8") + "&phone=" + phone + "&storeID=" + storeId
					+ "&verifyCode=" + verifyCode + "&templateID=" + templateId));
			if ("0".equals(json.getString("errorNo"))) {
				// The card is saved before 100113 is sent, so whatever handles that message
				// already finds it stored.
				TaxiDao.getInstance(service.context).updateMemberCard(json.getString("cardNumber"), templateId, phone, name);
				replyHandler.sendEmptyMessage(100113);
				// Returning here skips the 10911 message that every other path sends below.
				return;
			}
			replyHandler.post(new MemberCardErrorToast(this, json.getString("errorMsg")));
		} catch (Exception e) {
			e.printStackTrace();
			replyHandler.post(new ServerErrorRetryToast(service));
		}
		replyHandler.sendEmptyMessage(10911);
	}
}
