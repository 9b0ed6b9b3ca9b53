/*
 * Shares a web page link to WeChat through the supplied IWXAPI, either into a chat or onto the
 * timeline, or shows a toast when WeChat is not installed.
 */
package com.privinex.hotpot.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.privinex.hotpot.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class ShareUtil {

	public static String buildUniqueTransaction(String type) {
		// The id is the type followed by the current milliseconds, so two calls in the same
		// millisecond produce the same id.
		return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
	
	public static void shareWebPage(Context context, String title, String desc, String url, boolean timeline, IWXAPI api) {
		if (!api.isWXAppInstalled()) {
			AppUtils.showToast(context, context.getString(R.string.noweixin));
		} else {
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = title;
			msg.description = desc;
			msg.mediaObject = new WXWebpageObject(url);
			// The launcher icon is decoded into a fresh bitmap used only for this thumbnail, so it
			// is recycled once it has been encoded.
			msg.thumbData = AppUtil.bitmapToPngBytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
		    req.transaction = buildUniqueTransaction("webpage");
		    req.message = msg;
		    req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}
	
	
}
