/*
 * Reports one access of this client to the server. run builds a GET URL from the session's device
 * id, the stored host, port, city and phone, and the app version name, then sends it. On status
 * 200 the response body is only opened and closed. The activity's session and settings must be set
 * before the task runs.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.call.AppInitializer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class AccessRecordRequestTask implements Runnable {
	final TaxiPartnerActivity activity;

	AccessRecordRequestTask(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void run() {
		HttpURLConnection conn = null;
		try {
			String deviceId = activity.session.getDeviceId();
			String serverHost = activity.settings.getServerHost();
			String serverPort = activity.settings.getServerPort();
			String city = activity.settings.getCity();
			String phone = activity.settings.getPhone();

			// Only the city is URL-encoded. The device id and phone are appended as they are, so
			// they must already be URL-safe.
			String userCity = URLEncoder.encode(city, "utf-8");
			String urlText = new StringBuilder("http://").append(serverHost).append(":").append(serverPort)
					.append("/server/clientAccessRecord.php?id=").append(deviceId)
					.append("&city=").append(userCity)
					.append("&phone=").append(phone)
					.append("&type=1&version=").append(AppInitializer.getVersionName(activity.getApplicationContext())).toString();
			URL url = new URL(urlText);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("GET");
			// Any status other than 200 shows a fixed message through the activity. Exceptions are
			// only printed, and the finally block disconnects in every case.
			if (conn.getResponseCode() == 200) {
				conn.getInputStream().close();
			} else {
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
