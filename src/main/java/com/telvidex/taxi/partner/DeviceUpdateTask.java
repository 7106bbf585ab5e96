/*
 * Registers this device's push user and channel ids with the server. It posts them to device.php
 * together with the phone number, device id and app version. The ids are saved to settings only
 * when the JSON reply has errorNo "0", so the stored values are ones the server accepted. Every
 * failure is only logged.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class DeviceUpdateTask implements Runnable {
	private final String userId;
	private final String channelId;
    final TaxiSyncManager service;
	
	DeviceUpdateTask(TaxiSyncManager service, String userId, String channelId) {
        this.service = service;
		this.userId = userId;
		this.channelId = channelId;
	}
	@Override
	public final void run() {
		HttpURLConnection con = null;
		try {
			// The body is sent as plain form text, and getBytes encodes it with the platform's
			// default charset.
			String data = "action=updateDevice&phone="
					+ this.service.settings.getPhone() + "&userID=" + userId
					+ "&channelID=" + channelId + "&deviceID="
					+ this.service.getDeviceId()
					+ "&version="
					+ AppInitializer.getVersionName(this.service.context) + "&os=android";
			String ip = this.service.settings.getServerHost();
			String port = this.service.settings.getServerPort();
			URL url = new URL("http://" + ip + ":" + port
					+ "/server/device.php");
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// Only a read timeout is set, so connecting uses the connection's default timeout.
			con.setReadTimeout(15 * 1000);
			OutputStream outStream = con.getOutputStream();
			outStream.write(data.getBytes());
			outStream.close();
			// A non-200 response is skipped without saving anything, and the finally block still
			// disconnects.
			if (con.getResponseCode() == 200) {
				InputStream inputStream = con.getInputStream();
				byte[] data2 = StreamUtils.readBytes(inputStream);
				String jsonData = new String(data2);
				if ("0".equals(new JSONObject(jsonData).getString("errorNo"))) {
					this.service.settings.setUserId(userId);
					this.service.settings.setChannelId(channelId);
				}
				inputStream.close();
				// The finally block disconnects again on every path, including this one.
				con.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
