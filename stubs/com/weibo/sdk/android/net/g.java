// Stands in for the Weibo SDK's request listener (com.weibo.sdk.android.net.g, as the code spells it); a plain stand-in:
// a() the request succeeded, a(l) it failed.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.l;

public interface g {
    void a();

    void a(l exception);
}
