// Stands in for the Weibo SDK's request exception (com.weibo.sdk.android.l, as the code spells it); a plain stand-in: its
// message is a JSON object whose "error" names the failure.
package com.weibo.sdk.android;

public class l extends Exception {
    public l(String message) {
        super(message);
    }
}
