// Stands in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.openapi); a plain stand-in: the result code of a request
// (0 done, -2 cancelled, -4 denied).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
}
