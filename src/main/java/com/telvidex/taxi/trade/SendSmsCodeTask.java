/*
 * Asks the server, on a background thread, to generate an SMS verification code for a phone
 * number, and stores the returned validateCode on the add-code activity. The phone goes into the
 * query twice: once as given, and once inside a "phone-phone" string passed through
 * StreamUtils.encode as the encrypt parameter. The response body goes through StreamUtils.decode
 * before JSON parsing. A non-"0" errorNo shows the server's errorMsg, and any exception shows a
 * generic data-error toast.
 */
package com.telvidex.taxi.trade;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class SendSmsCodeTask implements Runnable {
    final AddCodeActivity activity;
    private final String phone;

    SendSmsCodeTask(AddCodeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            StringBuilder sb = new StringBuilder();
            // This URL is built from host and port with a fixed /server path, unlike the other
            // requests here, which start from getServerUrl.
            String urlString = sb.append("http://").append(this.activity.settings.getServerHost()).append(":").append(this.activity.settings.getServerPort()).append("/server/sendSMSMessage.php?action=generateCode&phone=").append(this.phone).append("&encrypt=").append(StreamUtils.encode(new StringBuilder(String.valueOf(this.phone)).append("-").append(this.phone).toString().getBytes())).toString();
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            InputStream is = null;
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                byte[] data = StreamUtils.readBytes(is);
                is.close();
                String result = new String(data);
                result = StreamUtils.decode(result);
                JSONObject json = new JSONObject(result);
                if ("0".equals(json.getString("errorNo"))) {
                    // Set directly from this worker thread rather than posted, and left unchanged
                    // when errorNo is not "0".
                    this.activity.verifyHash = json.getString("validateCode");
                } else {
                    String msg = json.getString("errorMsg");
                    this.activity.handler.post(new ShowSmsErrorToast(this, msg));
                }
            }
            // On a non-200 response the stream is still null, so this ends in the error path below
            is.close();
            connection.disconnect();
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            this.activity.handler.post(new ShowDataErrorToast(this));
            e.printStackTrace();
        }
    }
}
