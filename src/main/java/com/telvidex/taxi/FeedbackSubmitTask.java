/*
 * Worker that sends the user's feedback and contact text to the server as a GET query and reports
 * the outcome through toasts posted to the activity's handler. It reaches the activity through the
 * submit listener and its handler (owner.outer.activity) for the host, port, feedback tag and
 * device id. A reply body that parses as true posts the thanks runnable, which also closes the
 * screen. Any other body, or a thrown exception, posts the failure toast.
 */
package com.telvidex.taxi;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 提交反馈线程
 */
final class FeedbackSubmitTask implements Runnable {
    final SubmitClickListener owner;
    private final EditText feedbackText;
    private final EditText contactText;

    FeedbackSubmitTask(SubmitClickListener submitClickListener,EditText feedbackText,EditText contactText) {
        this.owner = submitClickListener;
        this.feedbackText = feedbackText;
        this.contactText = contactText;
    }

    @Override
    public final void run() {
        String ip = owner.outer.activity.userInfo.getServerHost();
        String port = owner.outer.activity.userInfo.getServerPort();
        String deviceId = ((TelephonyManager) owner.outer.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        // An empty host or port ends the task with no request and no toast.
        if ("".equals(ip) || "".equals(port)) {
            return;
        }

        HttpURLConnection httpURLConnection = null;
        try {
            // Only the two user fields are URL-encoded as UTF-8; the device id, tag and version
            // are appended as they are.
            String submitFeedbackUrl = "http://" + ip + ":" + port + "/server/feedback.php?deviceid=" + deviceId + "&feedback=" + URLEncoder.encode(this.feedbackText.getText().toString(), "UTF-8") + "&contact=" + URLEncoder.encode(this.contactText.getText().toString(), "UTF-8") + "&action=add&from=" + owner.outer.activity.feedbackTag + "&version=" + StreamUtils.getVersion(owner.outer.activity);

            httpURLConnection = (HttpURLConnection) new URL(submitFeedbackUrl).openConnection();
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("GET");
            InputStream inStream = httpURLConnection.getInputStream();
            byte[] data = StreamUtils.readBytes(inStream);
            String result = new String(data);
            // Boolean.valueOf is true only for the text "true", ignoring case. So a body such as
            // "1", or "true" with trailing whitespace, counts as failure.
            if (Boolean.valueOf(result).booleanValue()) {
                owner.outer.activity.handler.post(new ThanksToastRunnable(this));
            } else {
                owner.outer.activity.handler.post(new FailureToastRunnable(this));
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            owner.outer.activity.handler.post(new FailureToastRunnable(this));
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
