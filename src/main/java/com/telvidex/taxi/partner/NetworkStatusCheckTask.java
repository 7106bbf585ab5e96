/*
 * Probes the server's checkNetworkStatus.php and reports the result to the sync manager's handler
 * as a message code. A JSON status of "0" gives one code. Any other status gives a second code
 * tagged "php". A non-200 reply or any exception gives a third code. When no server host or port
 * is set, it calls startPolling(true) instead of checking.
 */
package com.telvidex.taxi.partner;

import android.os.Bundle;
import android.os.Message;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class NetworkStatusCheckTask implements Runnable{
    final TaxiSyncManager service;
    NetworkStatusCheckTask(TaxiSyncManager service){
		this.service = service;
	}
	@Override
	public final void run() {
		HttpURLConnection con = null;
		try {
			String ip = service.settings.getServerHost();
			String port = service.settings.getServerPort();
			if (ip != null && ip.length() > 0 && port != null
					&& port.length() > 0) {
				String address = "http://" + ip + ":" + port
						+ "/server/checkNetworkStatus.php";
				URL url = new URL(address);

				con = (HttpURLConnection) url
						.openConnection();

				// Waits up to 60 seconds to connect. No read timeout is set.
				con.setConnectTimeout(60 * 1000);

				con.setRequestMethod("GET");
				if (con.getResponseCode() == 200) {
					InputStream inputStream = con.getInputStream();
					byte[] data = StreamUtils.readBytes(inputStream);
					String jsonData = new String(data);
					JSONObject jsonObject = new JSONObject(jsonData);
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						service.handler.sendEmptyMessage(1108);
					} else {
						Message m = new Message();
						m.what = 1109;
						Bundle data2 = m.getData();
						// The "php" tag sets a server-side status failure apart from the "java"
						// tag that the UDP test tasks send with the same code.
						data2.putString("Tag", "php");
						service.handler.sendMessage(m);
					}
					inputStream.close();
					con.disconnect();
				} else {
					service.handler.sendEmptyMessage(11010);
				}
			} else {
				service.startPolling(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(11010);
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
