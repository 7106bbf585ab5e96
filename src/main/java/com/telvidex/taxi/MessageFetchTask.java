/*
 * Background job that loads one page of message-center entries for the activity's current tab and
 * posts the result back to its handler. The query URL carries the server host and port, a phone or
 * device identity, the city, a type equal to the tab plus one, a start offset from that tab's
 * loaded count, a page size of 10, and a role. On a 200 reply it parses a JSON object. If the tab
 * is unchanged, it posts either the msgs array to LoadCommentsTask or errorMsg to ErrorToastTask.
 * Non-200 replies and exceptions post HideLoadingTask.
 */
package com.telvidex.taxi;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageFetchTask implements Runnable {
    final MsgCenterActivity activity;
    private final boolean refresh;

    MessageFetchTask(MsgCenterActivity msgCenterActivity, boolean refresh) {
        this.activity = msgCenterActivity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            String url;
            // The tab is captured before the request so that a reply arriving after the user has
            // switched tabs can be dropped.
            int tab = activity.currentTab;
            // A phone of exactly 11 characters is sent as the identity; otherwise the device id
            // from partnerManager is sent.
            if (activity.phone != null && activity.phone.length() == 11) {
                url = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getMessage.php?phone=" + activity.phone + "&city=" + URLEncoder.encode(activity.userInfo.getCity(), "utf-8") + "&type=" + (activity.currentTab + 1);
            } else {
                url = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getMessage.php?deviceID=" + activity.partnerManager.getDeviceId() + "&city=" + URLEncoder.encode(activity.userInfo.getCity(), "utf-8") + "&type=" + (activity.currentTab + 1);
            }
            // Each tab has its own loaded count. For example, after 20 system messages tab 0 asks
            // for start=20&limit=10, and tab -1 sends type=0. A tab value outside -1 to 2 gets no
            // start or limit.
            if (activity.currentTab == 0) {
                url = url + "&start=" + activity.systemLoadedCount;
                url = url + "&limit=10";
            } else if (activity.currentTab == 1) {
                url = url + "&start=" + activity.integralLoadedCount;
                url = url + "&limit=10";
            } else if (activity.currentTab == 2) {
                url = url + "&start=" + activity.privilegeLoadedCount;
                url = url + "&limit=10";
            } else if (activity.currentTab == -1) {
                url = url + "&start=" + activity.callTaxiLoadedCount;
                url = url + "&limit=10";

            }
            if ("taxi".equals(activity.type)) {
                url = url + "&role=1";
            } else {
                url = url + "&role=0";
            }
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("POST");
            InputStream inputStream = null;
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                inputStream.close();
                String result = new String(data);
                JSONObject jsonObject = new JSONObject(result);
                // If the tab changed during the request, this reply posts nothing at all.
                if (tab == activity.currentTab) {
                    if (activity.currentTab == 1) {
                        // On tab 1, totalScore is read before errorNO is checked, so a reply
                        // missing totalScore throws and ends in the catch.
                        activity.totalScore = jsonObject.getInt("totalScore");
                    }
                    if ("0".equals(jsonObject.getString("errorNO"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                        activity.handler.post(new LoadCommentsTask(this, jsonArray, refresh, tab));
                    } else {
                        String errorInfo = jsonObject.getString("errorMsg");
                        activity.handler.post(new ErrorToastTask(this, errorInfo));
                    }
                }


            } else {
                activity.handler.post(new HideLoadingTask(this));
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            activity.handler.post(new HideLoadingTask(this));
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
