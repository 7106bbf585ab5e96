/*
 * Fetches the status of the driver tied to a phone number and hands it to the UI. run() performs a
 * blocking HTTP request, reads the first object of the JSON array reply and posts a
 * DriverStatusUpdater through the activity's handler. It must run off the main thread because of
 * the network call, and all view changes happen in the posted task.
 */
package com.telvidex.taxi.call;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class DriverStatusLoader implements Runnable {
	final CallTaxiActivity activity;

	private final String phone;

	DriverStatusLoader(CallTaxiActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		InputStream inputStream;
		HttpURLConnection connection = null;
		try {
			// The phone value is appended without URL encoding. The request uses POST even though
			// the parameter travels in the query string.
			String serverUrl = "http://" + activity.userSettings.getServerHost() + ":"
					+ activity.userSettings.getServerPort() + "/server/getTaxiDriver.php?phone=" + phone;
			URL url = new URL(serverUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("POST");
			// Any status other than 200 ends the call with no UI change and nothing logged.
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				byte[] data = StreamUtils.readBytes(inputStream);
				String jsonString = new String(data);
				JSONArray jsonArray = new JSONArray(jsonString);
				// Only the first element is used, so an empty array leaves the screen unchanged. A
				// missing key throws JSONException, which the catch below prints.
				if (jsonArray.length() > 0) {
					JSONObject innerObject = jsonArray.getJSONObject(0);
					String taxiID = innerObject.getString("taxiID");
					String driverName = innerObject.getString("driverName");
					String callStatus = innerObject.getString("callStatus");
					String destination = innerObject.getString("destination");
					activity.handler.post(new DriverStatusUpdater(this,
							callStatus, destination, driverName, taxiID));
				}
				// These run only on a 200 response; the finally below releases the connection on
				// every path. All exceptions are only printed.
				inputStream.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
