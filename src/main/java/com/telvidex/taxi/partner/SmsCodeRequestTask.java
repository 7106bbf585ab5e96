/*
 * Requests an SMS verification code for a phone number from sendSMSMessage.php. The request
 * carries the phone and an encrypt value from StreamUtils.encode over "phone-phone". The reply
 * body goes through StreamUtils.decode before JSON parsing. On success the returned code is kept
 * on the activity and the countdown thread is started. Server errors and exceptions become toasts
 * on the UI thread.
 */
package com.telvidex.taxi.partner;

import android.app.ProgressDialog;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

final class SmsCodeRequestTask implements Runnable{
	private final String phone;
	private final ProgressDialog progressDialog;
    final UserCenterActivity activity;
	SmsCodeRequestTask(UserCenterActivity activity, String phone, ProgressDialog progressDialog) {
		this.activity = activity;
		this.phone = phone;
		this.progressDialog = progressDialog;
	}

	public final void run() {
		HttpURLConnection con = null;
		try {
			String action = "generateCode";
			String encrypt = StreamUtils
					.encode((phone + "-" + phone).getBytes());
			String httpUrl = "http://"
					+ activity.appSettings.getServerHost() + ":"
					+ activity.appSettings.getServerPort()
					+ "/server/sendSMSMessage.php?" + "action=" + action
					+ "&phone=" + URLEncoder.encode(phone, "UTF-8") + "&" + "encrypt=" + encrypt;
			URL url = new URL(httpUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(60 * 1000);
			con.setRequestMethod("GET");
			InputStream inputStream = null;
			// A non-200 response shows no message, and the dialog is still dismissed below.
			if (con.getResponseCode() == 200) {
				inputStream = con.getInputStream();
				byte[] data = StreamUtils.readBytes(inputStream);
				inputStream.close();
				String json = new String(data);
				json = StreamUtils.decode(json);
				JSONObject jsonObject = new JSONObject(json);
				String errorNo = jsonObject.getString("errorNo");
				if ("0".equals(errorNo)) {
					activity.verifyCode = jsonObject.getString("validateCode");
					// The flag must be set before the thread starts, because CountdownTask stops
					// after its first tick if it finds countingDown false.
					activity.countingDown = true;
					new Thread(new CountdownTask(this)).start();
				} else {
					String errorMsg = jsonObject.getString("errorMsg");
					activity.uiHandler.post(new ErrorMessageToast(this,errorMsg));
				}
			}
			con.disconnect();
		} catch (Exception e) {
			activity.uiHandler.post(new DataErrorToast(this));
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		// This runs after both success and failure, once the connection has been released.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
}
