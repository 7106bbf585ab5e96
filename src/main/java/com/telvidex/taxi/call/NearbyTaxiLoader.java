/*
 * Asks the server, on a background thread, for taxis near the user's current location and city. A
 * non-empty JSON array is posted to NearbyTaxiParser, followed by message 2056. An empty array, a
 * non-200 status or any exception each post a task that shows a toast and closes the cancel
 * dialog.
 */
package com.telvidex.taxi.call;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

import com.telvidex.taxi.database.StreamUtils;

final class NearbyTaxiLoader implements Runnable {
	final CallTaxiActivity activity;

	NearbyTaxiLoader(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			// Coordinates are sent as integer micro-degrees: a latitude of 30.5 becomes 30500000,
			// and any digits past the sixth decimal place are truncated. The city is encoded with
			// the one-argument URLEncoder.encode, which uses the platform's default charset.
			URL url = new URL("http://" + activity.userSettings.getServerHost() + ":" + activity.userSettings.getServerPort() +
					"/server/getTaxiWithPassenger.php?latitude=" + (int) (activity.myLocationOverlay.getMyLocation().latitude * 1E6) +
					"&longitude=" + (int) (activity.myLocationOverlay.getMyLocation().longitude * 1E6) +
					"&city=" + URLEncoder.encode(activity.userSettings.getCity())
			);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				byte[] data = StreamUtils.readBytes(inputStream);
				String jsonString = new String(data);
				JSONArray jsonArray = new JSONArray(jsonString);
				if (jsonArray.length() > 0) {
					activity.handler.post(new NearbyTaxiParser(this, jsonArray));
					// Both go to the same handler, so this message is queued after the parser
					// task, and the taxi list is filled before 2056 is handled.
					activity.handler.sendEmptyMessage(2056);
				} else {
					// 周围没有重车司机
					if (activity.handler != null) {
						activity.handler.post(new NoNearbyTaxiToast(this));
					}
				}
			} else {
				// 服务器返回错误 关闭进度条
				if (activity.handler != null) {
					activity.handler.post(new DataErrorDismissTask(this));
				}
			}
			if (inputStream != null) {
				inputStream.close();
			}
			connection.disconnect();

		} catch (Exception e) {
			if (activity.handler != null) {
				activity.handler.post(new ExceptionDismissTask(this));
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {

				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
