/*
 * Handler that receives messages from background tasks and acts on msg.what. 10025 queues resolved
 * area names and starts speaking them; 1112 refreshes the download progress views; 100 closes the
 * progress dialog and opens the downloaded package; -1 clears the stored user and may prompt for
 * registration. Other codes are ignored.
 */
package com.telvidex.taxi.partner;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.bean.Location;
import com.telvidex.taxi.database.TaxiDao;

import java.util.Iterator;
import java.util.Map;

final class TaxiPartnerHandler extends Handler {
	final TaxiPartnerActivity activity;

	TaxiPartnerHandler(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 10025:
				// Collect the resolved areas and start reading the first one aloud
				if (!activity.speaking) {
					Map temp = TaxiDao.areaMap;
					if (temp != null && temp.size() > 0) {
						Iterator iter = temp.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							// Null values are skipped, each city is queued only once, and each
							// entry's district is passed to setStoreAllow with 1.
							if (entry.getValue() == null) {
								continue;
							}
							String city = ((Location) entry.getValue()).getCity();
							if (!activity.pendingList.contains(city)) {
								activity.pendingList.add(city);
							}
							activity.store.setStoreAllow(1, ((Location) entry.getValue()).getDistrict());
						}
						// Clearing the shared map keeps the same areas from being read again. Only
						// the first pending entry is spoken here, and PlaybackAdvanceRunnable
						// moves on to the rest.
						temp.clear();
						if (activity.pendingList.size() > 0) {
							activity.session.speakText((String) activity.pendingList.get(0), activity.ttsEngine,
									activity.ttsStatusAction);
							activity.speaking = true;
						}
					}
				}
				break;
			case 1112:
				// Download progress update
				activity.downloadProgress.setProgress(activity.downloadedBytes);
				// Kilobytes and percent use integer division, e.g. 2,621,440 of 5,242,880 bytes
				// shows 2560kb/5120kb and 50%.
				activity.sizeText.setText(new StringBuilder(String.valueOf(activity.downloadedBytes / 1024)).append("kb/").append(String.valueOf(activity.totalSize)).append("kb").toString());
				activity.percentText.setText(new StringBuilder(String.valueOf(activity.downloadedBytes*100/activity.downloadSize)).append("%").toString());
				break;
			case 100:
				// Download finished: install the downloaded package
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				// The package is read from tts.apk in the activity's cache directory and opened as
				// an Android package archive. FLAG_ACTIVITY_NEW_TASK starts the receiving activity
				// in its own task.
				Intent i = new Intent("android.intent.action.VIEW");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.parse(new StringBuilder("file://").append(
						activity.cacheDirPath).append("/tts.apk").toString()),
						"application/vnd.android.package-archive");
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
				break;
			case -1:
				// The stored user id, name, phone and token are blanked first. The dialog then
				// appears only when the settings report the device as not registered.
				activity.settings.setUserId("");
				activity.settings.setUserName("");
				activity.settings.setUserPhone("");
				activity.settings.setUserToken("");
				if (!activity.settings.isRegistered()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("\u6e29\u99a8\u63d0\u793a");
					builder.setMessage("\u53d1\u73b0\u4f60\u5e76\u6ca1\u6709\u6ce8\u518c\u8d26\u53f7\uff0c\u8981\u6b63\u5e38\u4f7f\u7528\u8bf7\u7acb\u5373\u6ce8\u518c\u8d26\u53f7");
					builder.setPositiveButton("\u6ce8\u518c", new RegisterDialogListener(this));
					builder.setNegativeButton("\u5426", new CancelDialogListener(this));
					builder.show();
				}
				break;
		}
	}
}
