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
    private final boolean append;

    MessageFetchTask(MsgCenterActivity msgCenterActivity, boolean append) {
        this.activity = msgCenterActivity;
        this.append = append;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            String callTaxiUrl;
            int tab = activity.currentTab;
            if (activity.phone != null && activity.phone.length() == 11) {
                callTaxiUrl = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getMessage.php?phone=" + activity.phone + "&city=" + URLEncoder.encode(activity.userInfo.getCity(), "utf-8") + "&type=" + (activity.currentTab + 1);
            } else {
                callTaxiUrl = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getMessage.php?deviceID=" + activity.partnerManager.getDeviceId() + "&city=" + URLEncoder.encode(activity.userInfo.getCity(), "utf-8") + "&type=" + (activity.currentTab + 1);
            }
            if (activity.currentTab == 0) {
                callTaxiUrl = callTaxiUrl + "&start=" + activity.systemLoadedCount;
                callTaxiUrl = callTaxiUrl + "&limit=10";
            } else if (activity.currentTab == 1) {
                callTaxiUrl = callTaxiUrl + "&start=" + activity.integralLoadedCount;
                callTaxiUrl = callTaxiUrl + "&limit=10";
            } else if (activity.currentTab == 2) {
                callTaxiUrl = callTaxiUrl + "&start=" + activity.privilegeLoadedCount;
                callTaxiUrl = callTaxiUrl + "&limit=10";
            } else if (activity.currentTab == -1) {
                callTaxiUrl = callTaxiUrl + "&start=" + activity.callTaxiLoadedCount;
                callTaxiUrl = callTaxiUrl + "&limit=10";

            }
            if ("taxi".equals(activity.type)) {
                callTaxiUrl = callTaxiUrl + "&role=1";
            } else {
                callTaxiUrl = callTaxiUrl + "&role=0";
            }
            httpURLConnection = (HttpURLConnection) new URL(callTaxiUrl).openConnection();
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("POST");
            InputStream inputStream = null;
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                inputStream.close();
                String result = new String(data);
                JSONObject jsonObject = new JSONObject(result);
                if (tab == activity.currentTab) {
                    if (activity.currentTab == 1) {
                        activity.tabCount = jsonObject.getInt("totalScore");
                    }
                    if ("0".equals(jsonObject.getString("errorNO"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                        activity.handler.post(new LoadCommentsTask(this, jsonArray, append, tab));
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
