/*
 * Looks up a taxi by an MD5 id and the user's phone and passes the result to the activity. run()
 * performs a blocking GET and parses the JSON object. When errorNo is "0", it calls applyTaxiInfo
 * with the returned message, the score and whether isTaxi equals 1. A server error posts its
 * errorMsg as a toast, and any exception prints the trace and posts a data error toast. The
 * progress dialog is dismissed in each of these branches.
 */
package com.telvidex.taxi.call;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class TaxiInfoLoader implements Runnable {
	final CallTaxiActivity activity;

	private final String md5Id;
	private final String phone;

	TaxiInfoLoader(CallTaxiActivity activity, String md5Id, String phone) {
		this.activity = activity;
		this.md5Id = md5Id;
		this.phone = phone;
	}

	@Override
	public final void run() {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			// md5Id and phone are inserted without URL encoding, so they must already be valid in
			// a query string.
			URL url = new URL("http://" + activity.userSettings.getServerHost() + ":"
					+ activity.userSettings.getServerPort() + "/server/getTaxiInfoByMD5.php?id=" + md5Id
					+ "&phone=" + phone);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				byte[] data = StreamUtils.readBytes(inputStream);
				String jsonString = new String(data);
				// A leading byte order mark would make the JSON parser reject the text, so it is
				// removed. For example, a reply of U+FEFF followed by "{...}" is parsed from the
				// brace onward.
				if (jsonString.startsWith("\ufeff")) {
					jsonString = jsonString.substring(1);
				}
				JSONObject jsonObject = new JSONObject(jsonString);
				if ("0".equals(jsonObject.getString("errorNo"))) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
					// getInt throws if isTaxi is missing or not numeric, which sends control to
					// the catch block.
					int isTaxi = jsonObject.getInt("isTaxi");
					String returnMsg = jsonObject.getString("returnMsg");
					String score = jsonObject.getString("score");
					// applyTaxiInfo is called directly on this loader's thread rather than posted
					// through the handler.
					activity.applyTaxiInfo(returnMsg, score,
							isTaxi == 1 ? true : false);
				} else {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
					String errorMsg = jsonObject.getString("errorMsg");
					activity.handler.post(new ShowToastTask(this, errorMsg));
				}
			}
			inputStream.close();
			connection.disconnect();

		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			// The trace goes to standard output, prefixed with a run of equals signs.
			System.out.println("========" + sw.getBuffer().toString());
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (activity.handler != null) {
				activity.handler.post(new ShowDataErrorToast(this));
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
