// Stands in for the Weibo SDK's sign-in listener (com.weibo.sdk.android.g, as the code spells it); a plain stand-in.
// a(): cancelled; a(Bundle): signed in, with "access_token" and "expires_in" (seconds); a(k): dialog error; a(l): failure.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {
    void a();

    void a(Bundle values);

    void a(k error);

    void a(l exception);
}
