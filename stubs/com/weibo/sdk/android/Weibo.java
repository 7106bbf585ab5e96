// Stands in for the Weibo SDK's entry point (com.weibo.sdk.android.Weibo); a plain stand-in for its sign-in service:
// authorising signs in at once on this machine and gives a new token, valid for a day, to the listener.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Weibo {
    private static Weibo instance;

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public void authorize(Context context, g listener) {
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "86400");
        // Answers at once; the SDK's sign-in dialog is skipped.
        listener.a(values);
    }
}
