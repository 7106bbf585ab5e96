// Stands in for the Weibo SDK's access token (com.weibo.sdk.android.a, spelt a_2 by the code); a plain stand-in:
// a() tells whether the token is set and not yet expired.
package com.weibo.sdk.android;

public class a_2 {
    private final String token;
    private long expiresAt;

    public a_2(String token, String expiresIn) {
        this.token = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAt;
    }
}
