// Stands in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi); a plain stand-in.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String description;
    public byte[] thumbData;
}
