/*
 * Requests an SMS verification code for a phone number from a background thread. It sends a GET
 * with the phone and a hash of "phone-phone", decodes the reply with StreamUtils.decode and parses
 * it as JSON. errorNo "0" stores validateCode on the activity, sets countingDown and starts a
 * CountdownTask thread. Any other errorNo posts errorMsg as a toast, and an exception posts
 * DataErrorRunnable. The progress dialog passed in is dismissed at the end.
 */
package com.telvidex.taxi.call;

import android.app.ProgressDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class SmsCodeRequestTask implements Runnable {
    final StartupActivity activity;
    private final String phone;
    private final ProgressDialog dialog;

    SmsCodeRequestTask(StartupActivity startupActivity, String phoneNumber, ProgressDialog progressDialog) {
        activity = startupActivity;
        phone = phoneNumber;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            // For phone 13800000000 the encrypt value is hash("13800000000-13800000000"), the same
            // x-x pattern that RegisterConfirmListener applies to the typed code.
            String address = (new StringBuilder("http://")).append(activity.settings.getServerHost()).append(":").append(activity.settings.getServerPort()).append("/server/sendSMSMessage.php?action=generateCode&phone=").append(phone).append("&encrypt=").append(StreamUtils.hash((new StringBuilder(String.valueOf(phone))).append("-").append(phone).toString().getBytes())).toString();
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            InputStream inputStream = null;
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                inputStream.close();
                String body = StreamUtils.decode(new String(data));
                JSONObject json = new JSONObject(body);
                if ("0".equals(json.getString("errorNo"))) {
                    // validateCode is written on this background thread and read later by
                    // RegisterConfirmListener on the UI thread to check the code the user typed.
                    activity.validateCode = json.getString("validateCode");
                    // countingDown must be true before the thread starts, or CountdownTask would
                    // stop after its first tick.
                    activity.countingDown = true;
                    (new Thread(new CountdownTask(this))).start();
                } else {
                    String errorMessage = json.getString("errorMsg");
                    activity.handler.post(new ErrorToastRunnable(this, errorMessage));
                }
            }
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            activity.handler.post(new DataErrorRunnable(this));
            e.printStackTrace();
        }
        // This runs after both the try and the catch, so the dialog closes on success, on a server
        // error and on an exception.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
