/*
 * Rebuilds the activity's taxi list from the server's JSON array, creating one UserInfo per
 * element with its id, driver name, phone number and taxi ID.
 */
package com.telvidex.taxi.call;

import org.json.JSONArray;
import org.json.JSONObject;

final class NearbyTaxiParser implements Runnable {
	final NearbyTaxiLoader task;

	private final JSONArray taxis;

	NearbyTaxiParser(NearbyTaxiLoader task, JSONArray taxis) {
		this.task = task;
		this.taxis = taxis;
	}

	@Override
	public final void run() {
		try {
			// The list is cleared first, so it holds only this reply. If an element lacks a key,
			// the loop stops there and the list keeps the entries parsed before it.
			task.activity.taxiList.clear();
			for (int i = 0; i < taxis.length(); i++) {
				UserInfo info = new UserInfo();
				JSONObject innerObject = taxis.getJSONObject(i);
				String id = innerObject.getString("id");
				String driverName = innerObject.getString("driverName");
				String phoneNumber = innerObject.getString("phoneNumber");
				String taxiID = innerObject.getString("taxiID");
				info.setId(id);
				info.setDriverName(driverName);
				info.setPhoneNumber(phoneNumber);
				info.setTaxiId(taxiID);// 车牌号
				task.activity.taxiList.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
