/*
 * Reports an access record for this device to the configured server with one HTTP GET, and is
 * meant to run off the UI thread. It adds the device ID, the city and phone from user settings, a
 * fixed type of 0 and the app version name. Only the response code is checked; the body is never
 * read.
 */
package com.telvidex.taxi.call;

import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class AccessRecordRunnable implements Runnable {

	AccessRecordRunnable(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void run() {
		try {
			String deviceId = ((TelephonyManager)activity.getSystemService("phone")).getDeviceId();
			
			String host = activity.userSettings.getServerHost();
			String port = activity.userSettings.getServerPort();
			String city = activity.userSettings.getCity();
			String phone = activity.userSettings.getPhone();
			
			// An empty phone falls back to the backup number, and then to a fixed placeholder
			// string, so the phone parameter is never blank.
			if (("").equals(phone)) {
				phone = activity.userSettings.getBackupPhoneNumber();
				if (("").equals(phone))
					phone = "默认电话号码";
			}
			String encodedCity = URLEncoder.encode(city, "utf-8");
			// Only city and phone are URL-encoded; device ID, host and port go in as they are.
			String address = "http://" + host + ":" + port + "/server/clientAccessRecord.php?id=" + deviceId + "&city=" + encodedCity + "&phone=" + URLEncoder.encode(phone, "utf-8") + "&type=0" + "&version=" + AppInitializer.getVersionName(activity.getApplicationContext());
			URL url = new URL(address);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(60000);
			urlConnection.setRequestMethod("GET");
			// Any failure, such as a connect timeout after 60 seconds, lands in the catch below
			// and is only printed.
			if (urlConnection.getResponseCode() == 200) {
				InputStream inputstream;
				inputstream = urlConnection.getInputStream();
				inputstream.close();
			} else {
				Toast.makeText(activity, "无法连接服务器", Toast.LENGTH_SHORT).show();
				urlConnection.disconnect();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	final CallTaxiActivity activity;
}
