// Stand-in for the WeChat SDK's WXMediaMessage: the message a SendMessageToWX.Req shares.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** What the message carries: a web page or an image. */
	public interface IMediaObject {
	}
}
