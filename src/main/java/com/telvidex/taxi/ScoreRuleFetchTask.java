/*
 * Background job that loads the points-rule text for one rule type and the user's city, then posts
 * a runnable to the activity's handler. A 200 reply is parsed as a JSON object. An errorNO of "0"
 * sends scoreRule to ScoreRuleDisplayRunnable; any other code sends errorMsg to
 * ScoreRuleErrorRunnable. Non-200 replies and thrown exceptions post ScoreRuleExceptionRunnable.
 * Both failure runnables close the screen, while the display runnable keeps it open.
 */
package com.telvidex.taxi;

import com.telvidex.taxi.database.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

final class ScoreRuleFetchTask implements Runnable {
    final IntergalRuleActivity activity;
    private final String ruleType;

    ScoreRuleFetchTask(IntergalRuleActivity intergalRuleActivity, String ruleType) {
        this.activity = intergalRuleActivity;
        this.ruleType = ruleType;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            // Only the city is URL-encoded; ruleType is appended as given.
            String url = "http://" + activity.userInfo.getServerHost() + ":" + activity.userInfo.getServerPort() + "/server/getScoreRule.php?type=" + this.ruleType + "&city=" + URLEncoder.encode(activity.userInfo.getCity(), "utf-8");
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("GET");
            InputStream inputStream = null;
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                String result = new String(data);
                JSONObject jsonObject = new JSONObject(result);
                // errorNO is compared as a string. A numeric 0 in the JSON still matches, because
                // getString turns it into "0".
                if ("0".equals(jsonObject.getString("errorNO"))) {
                    String rule = jsonObject.getString("scoreRule");
                    activity.handler.post(new ScoreRuleDisplayRunnable(this, rule));
                } else {
                    String errorMsg = jsonObject.getString("errorMsg");
                    activity.handler.post(new ScoreRuleErrorRunnable(this, errorMsg));
                }
                inputStream.close();
            } else {
                activity.handler.post(new ScoreRuleExceptionRunnable(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.post(new ScoreRuleExceptionRunnable(this));
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
