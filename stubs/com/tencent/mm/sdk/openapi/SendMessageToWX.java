// Stands in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi); a plain stand-in.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0 a chat, 1 the moments. */
        public int scene;
    }
}
