/*
 * Stand-in for the WeChat SDK's WXMediaMessage: the content of a share (title, description, thumbnail
 * and the shared object).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The shared object, e.g. WXWebpageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
