/*
 * Sends one error report to the server whose host and port are stored in AppSettings. It gathers
 * the device id, app version and name, device model, brand and OS release, the stored city and the
 * message. It sends them as a UTF-8 form-encoded POST with a new DefaultHttpClient. Any exception
 * during the process is printed and dropped, so a failed report never reaches the caller.
 */
package com.telvidex.taxi.call;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.telvidex.taxi.database.AppSettings;

final class ErrorReportTask implements Runnable {
    final CrashHandler owner;
    private final String errorMessage;

    ErrorReportTask(CrashHandler crashHandler, String message) {
        owner = crashHandler;
        errorMessage = message;
    }

    @Override
    public final void run() {
        try {
            AppSettings settings = AppSettings.getInstance(owner.context);
            // getDeviceId needs the phone-state permission; if the call throws, the catch below
            // skips the whole report.
            String deviceId = ((TelephonyManager) owner.context.getSystemService("phone")).getDeviceId();
            String url = "http://" + settings.getServerHost() + ":" + settings.getServerPort() + "/server/sendErrorMsg.php";
            HttpPost post = new HttpPost(url);
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("deviceID", deviceId));
            String version = CrashHandler.getVersionName(owner.context);
            params.add(new BasicNameValuePair("version", version));
            String appName = owner.context.getString(R.string.app_name);
            params.add(new BasicNameValuePair("appName", appName));
            String model = Build.MODEL;
            params.add(new BasicNameValuePair("model", model));
            params.add(new BasicNameValuePair("errorMsg", errorMessage));
            String release = Build.VERSION.RELEASE;
            params.add(new BasicNameValuePair("sdk", release));
            String city = settings.getCity();
            params.add(new BasicNameValuePair("city", city));
            String brand = Build.BRAND;
            params.add(new BasicNameValuePair("brand", brand));
            // UTF-8 form encoding percent-escapes non-ASCII text, such as city names or messages,
            // in the body.
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(entity);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only a 200 response has its body read, and the string is discarded; other status
            // codes end the task with no error.
            if (statusCode == 200) {
                EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
