/*
 * Fetches one store's details on a background thread and hands the result to the detail activity
 * through its handler. A 200 response is read whole and parsed as JSON, and the first entry of its
 * "store" array is posted for display. The detail-loaded message is sent on the 200 path and in
 * the catch, so the progress dialog can be dismissed either way. An exception from the request,
 * the stream or the JSON parsing posts an error runnable that ends the screen.
 */
package com.telvidex.taxi.trade;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class LoadStoreDetailTask implements Runnable {
    final ClickBuinessDetailActivity activity;

    LoadStoreDetailTask(ClickBuinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            // The store ID goes into the query string of the server URL, while the request method
            // is still set to POST.
            String urlString = new StringBuilder(String.valueOf(this.activity.settings.getServerUrl())).append("/getStore.php?storeID=").append(this.activity.storeId).toString();
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("POST");
            InputStream is = null;
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                byte[] data = StreamUtils.readBytes(is);
                is.close();
                String result = new String(data);
                JSONObject json = new JSONObject(result);
                JSONArray storeArray = json.getJSONArray("store");
                // An empty store array changes no views, but the loading message below is still
                // sent.
                if (storeArray != null && storeArray.length() > 0) {
                    JSONObject storeInfo = storeArray.getJSONObject(0);
                    // Display work is posted because the views must be changed on the handler's
                    // thread, not on this worker thread.
                    this.activity.handler.post(new ShowStoreDetailRunnable(this, storeInfo));
                }
                this.activity.handler.sendEmptyMessage(this.activity.detailLoadedWhat);
            }
            // On a non-200 response the stream is still null, so this ends in the error path below
            is.close();
            connection.disconnect();
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            // This message is queued before the error runnable, so the dialog is dismissed before
            // the screen finishes.
            this.activity.handler.sendEmptyMessage(this.activity.detailLoadedWhat);
            this.activity.handler.post(new ShowDetailErrorFinishRunnable(this));
            e.printStackTrace();
        }
    }
}
