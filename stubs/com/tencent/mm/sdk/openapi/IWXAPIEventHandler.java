// Stands in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi); a plain stand-in.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
