/*
 * Registers a phone number with the server from a background thread. It sends a GET with the
 * phone, device id, URL-encoded city, OS name and app version, and reads the reply as JSON.
 * errorNo "0" posts RegisterSuccessTask with the phone, and any other value posts ToastMessageTask
 * with errorMsg. An exception disconnects and posts DataErrorToastTask, and every result reaches
 * the UI through the activity's handler.
 */
package com.telvidex.taxi.call;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class RegisterRequestTask implements Runnable {
    final StartupActivity activity;
    private final String phone;

    RegisterRequestTask(StartupActivity startupActivity, String phoneNumber) {
        activity = startupActivity;
        phone = phoneNumber;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            // Only the city is URL-encoded; the phone, device id and version are appended exactly
            // as they are.
            String address = (new StringBuilder("http://")).append(activity.settings.getServerHost()).append(":").append(activity.settings.getServerPort()).append("/server/register.php?phone=").append(phone).append("&deviceID=").append(activity.startupHelper.getDeviceId()).append("&city=").append(URLEncoder.encode(activity.settings.getCity(), "utf-8")).append("&os=android&version=").append(AppInitializer.getVersionName(activity)).toString();
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            // The connect timeout is 60000 ms, which is 60 seconds.
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            InputStream inputStream = null;
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                inputStream.close();
                // The body is turned into a String with the platform default charset and parsed
                // directly; unlike SmsCodeRequestTask, it is not passed through
                // StreamUtils.decode.
                String body = new String(data);
                JSONObject json = new JSONObject(body);
                if ("0".equals(json.getString("errorNo"))) {
                    activity.handler.post(new RegisterSuccessTask(this, phone));
                } else {
                    String errorMessage = json.getString("errorMsg");
                    activity.handler.post(new ToastMessageTask(this, errorMessage));
                }
            }
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            // The connection can still be null if the URL or openConnection step threw, hence the
            // check.
            if (connection != null) {
                connection.disconnect();
            }
            activity.handler.post(new DataErrorToastTask(this));
            e.printStackTrace();
        }
    }
}
