/*
 * Sends the driver's on or off switch to the server as a GET request carrying device id, city,
 * phone, taxi id and current position, and shows the server's error message if the reply reports
 * one. run needs a location fix from the activity's location overlay; without one it only posts a
 * GPS hint. Results reach the UI through runnables posted to the activity handler.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

final class TakeTaxiRequestTask implements Runnable {
	/**
	 * true sends action=on, false sends action=off.
	 */
	private final boolean turnOn;
	final TaxiPartnerActivity activity;

	TakeTaxiRequestTask(TaxiPartnerActivity taxiPartnerActivity, boolean flag) {
		activity = taxiPartnerActivity;
		turnOn = flag;
	}
	public final void run() {
		HttpURLConnection conn = null;
		try {
			if (activity.locationOverlay.getMyLocation() == null) {
				// No fix yet: the request needs the position, so the driver is asked for GPS
				activity.handler.post(new GpsHintRunnable(activity));
				return;
			}
			String action = turnOn ? "on" : "off";
			String deviceId = activity.session.getDeviceId();
			String host = activity.settings.getServerHost();
			String port = activity.settings.getServerPort();
			String city = activity.settings.getCity();
			String phone = activity.settings.getPhone();
			String userCity = URLEncoder.encode(city, "utf-8");
			// Coordinates go as integer microdegrees, e.g. latitude 30.5 becomes 30500000. The int
			// cast truncates toward zero.
			String urlText = new StringBuilder("http://").append(host).append(":").append(port)
					.append("/server/takeTaxi.php?id=").append(deviceId)
					.append("&city=").append(userCity)
					.append("&phone=").append(phone)
					.append("&action=").append(action)
					.append("&taxiID=").append(URLEncoder.encode(activity.settings.getTaxiId()))
					.append("&latitude=").append((int)(activity.locationOverlay.getMyLocation().latitude * 1e6))
					.append("&longitude=").append((int)(activity.locationOverlay.getMyLocation().longitude * 1e6)).toString();
			URL url = new URL(urlText);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				InputStream inputstream = conn.getInputStream();
				byte[] bytes = StreamUtils.readBytes(inputstream);
				// The body is decoded with the platform default charset.
				String jsonString = new String(bytes);

				JSONObject json = new JSONObject(jsonString);
				// getString throws when errorNo or errorMsg is absent, which ends in the catch
				// block. An errorNo of 0 means success, and nothing is shown.
				String errorNo = json.getString("errorNo");
				if(!"0".equals(errorNo)) {
					String errorMsg = json.getString("errorMsg");
					activity.handler.post(new ErrorToastRunnable(this, errorMsg));
				}

				inputstream.close();
			} else {
				// A non-200 status shows a fixed message through the activity. The finally block
				// disconnects in every case.
				activity.showToast("\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668");
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
