// Stands in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi); a plain stand-in, made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
