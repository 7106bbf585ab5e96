/*
 * Looks up the passenger registered for this device with a GET to getPassengerInfo.php, building
 * the address from the settings' host and port and the device id. When errorNo is "0" and the
 * passenger array is non-empty, the first entry's phone number is saved to settings and
 * PassengerFoundTask is posted. An empty array or any other errorNo sends message 90585 to the
 * startup activity's handler instead. Exceptions disconnect and post PassengerErrorTask.
 */
package com.telvidex.taxi.call;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class PassengerInfoTask implements Runnable {
   final StartupActivity activity;

   PassengerInfoTask(StartupActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      HttpURLConnection connection = null;
      try {
         String url = "http://" + this.activity.settings.getServerHost() + ":" + this.activity.settings.getServerPort() + "/server/getPassengerInfo.php?deviceID=" + this.activity.partnerManager.getDeviceId();
         URL requestUrl = new URL(url);
         connection = (HttpURLConnection)requestUrl.openConnection();
         connection.setConnectTimeout(60000);
         connection.setRequestMethod("GET");
         InputStream stream = null;
         if(connection.getResponseCode() == 200) {
            stream = connection.getInputStream();
            byte[] bytes = StreamUtils.readBytes(stream);
            stream.close();
            String body = new String(bytes);
            JSONObject json = new JSONObject(body);
            // This reply's error key is read as "errorNo", unlike the "errorNO" key read by
            // CouponListTask.
            if("0".equals(json.getString("errorNo"))) {
               JSONArray passengers = json.getJSONArray("passenger");
               if(passengers != null && passengers.length() > 0) {
                  // Only the first passenger entry is read; its phone is stored before the found
                  // task is posted, so settings already hold it when that task runs.
                  String phoneNumber = passengers.getJSONObject(0).getString("phoneNumber");
                  this.activity.settings.setPhone(phoneNumber);
                  this.activity.handler.post(new PassengerFoundTask(this));
               } else {
                  this.activity.handler.sendEmptyMessage(90585);
               }
            } else {
               this.activity.handler.sendEmptyMessage(90585);
            }
         }

         // 响应码非200时stream为null，由下方catch提示数据异常
         stream.close();
         connection.disconnect();
      } catch (Exception e) {
         if(connection != null) {
            connection.disconnect();
         }
         this.activity.handler.post(new PassengerErrorTask(this));
         e.printStackTrace();
      }

   }
}
