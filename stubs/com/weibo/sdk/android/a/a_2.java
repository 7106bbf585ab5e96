// Stands in for the Weibo SDK's statuses API (com.weibo.sdk.android.a.a, spelt a.a_2 by the code); a plain stand-in:
// a(text, picture, lat, lon, listener) "posts" a status with a picture on a worker thread and reports the result to the
// listener. Nothing leaves the machine (the picture is not read): it fails when the token is no longer valid or the text is
// empty or longer than 140 characters; otherwise it succeeds.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

import org.json.JSONObject;

import java.util.Collections;

public class a_2 {
    private final com.weibo.sdk.android.a_2 token;

    public a_2(com.weibo.sdk.android.a_2 token) {
        this.token = token;
    }

    /**
     * picturePath, lat and lon go unused here; Weibo sends them.
     */
    public void a(final String text, String picturePath, String lat, String lon, final g listener) {
        new Thread(new Runnable() {
            public void run() {
                String error = null;
                if (token == null || !token.a()) {
                    error = "授权已过期，请重新授权";
                } else if (text == null || text.trim().length() == 0) {
                    error = "内容为空";
                } else if (text.length() > 140) {
                    error = "内容超过140字";
                }
                if (error == null) {
                    listener.a();
                } else {
                    listener.a(new l(new JSONObject(Collections.singletonMap("error", error)).toString()));
                }
            }
        }).start();
    }
}
