/*
 * Background job that loads the feedback page's question-and-answer list over HTTP and hands each
 * pair to the activity's handler as a message. It reads the server host, port and feedback tag
 * from the activity and sends a GET. On a 200 reply it parses a JSON array whose objects hold Q
 * and A strings. Success, non-200 replies and caught exceptions each dismiss the progress dialog
 * if it is showing, and the last two also post a toast runnable. After all of that, one empty
 * message with formWhat is sent.
 */
package com.telvidex.taxi;

import android.os.Bundle;
import android.os.Message;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackFetchTask implements Runnable {
    final FeedBackActivity activity;

    FeedbackFetchTask(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            String fetchFeedbackUrl = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getFeedbackToClient.php?type=" + activity.feedbackTag;
            httpURLConnection = (HttpURLConnection) new URL(fetchFeedbackUrl).openConnection();
            // Only the connect phase is limited, to 60 000 ms.
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("GET");
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                String result = new String(data);
                JSONArray msgList = new JSONArray(result);
                // Each element sends one message with what = qaWhat and a Bundle holding Q and A;
                // an empty array sends none. If an element lacks Q or A, getString throws and
                // control jumps to the catch, but the pairs already sent stay sent.
                if (msgList.length() > 0) {
                    for (int i = 0; i < msgList.length(); i++) {
                        JSONObject msgItem = msgList.getJSONObject(i);
                        String question = msgItem.getString("Q");
                        String answer = msgItem.getString("A");
                        Message message = new Message();
                        Bundle bundle = message.getData();
                        bundle.putString("Q", question);
                        bundle.putString("A", answer);
                        message.what = activity.qaWhat;
                        activity.handler.sendMessage(message);
                    }
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                inputStream.close();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.handler.post(new NonOkToastRunnable(this));
            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.handler.post(new ExceptionToastRunnable(this));
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // This runs after the success, non-200 and caught-exception paths alike, and after every
        // Q/A message, so the handler receives formWhat last.
        activity.handler.sendEmptyMessage(activity.formWhat);
    }
}
