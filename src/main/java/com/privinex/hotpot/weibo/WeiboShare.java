/*
 * Wraps the Weibo SDK for authorization and sharing. The constructor builds a WeiboAuth with the
 * app key, the default OAuth redirect URL and a scope list. authorize starts SSO, and
 * WeiboAuthCallback writes the resulting token back into accessToken. Each share call creates and
 * registers a fresh share API instance, builds a WeiboMultiMessage and sends it with a transaction
 * id taken from the current time in milliseconds. As a RequestListener it shows a share-success
 * toast on onComplete.
 */
package com.privinex.hotpot.weibo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboShare implements RequestListener{

	
	Context context;
	/**
	 * Replaced by a new instance on every share call instead of being reused.
	 */
	private IWeiboShareAPI shareApi = null;
	private WeiboAuth weiboAuth;
	/**
	 * Set only by WeiboAuthCallback.onComplete; showTokenInfo dereferences it, so it must be set
	 * before that call.
	 */
	Oauth2AccessToken accessToken;
	private SsoHandler ssoHandler;
	public WeiboShare(Context context) {
		this.context = context;
		weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	private ImageObject createImageObject(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
	
	 void showTokenInfo(boolean hasExisted) {
	        // getExpiresTime is read as epoch milliseconds, and the date is formatted into the
	        // token string; when hasExisted is true the existing-token notice is put in front.
	        Date date = new Date(accessToken.getExpiresTime());
	        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	        
	        String message = String.format(context.getString(R.string.weibosdk_demo_token_to_string_format_1), accessToken.getToken(), format.format(date));
	        if (hasExisted) {
	            message = context.getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
	        }
	    }
	 
	 public void authorize() {
		 // The context given to the constructor must be an Activity, or this cast throws
		 // ClassCastException.
		 ssoHandler = new SsoHandler((Activity) context, weiboAuth);
		 ssoHandler.authorize(new WeiboAuthCallback(this));
	 }
	 
	 public void shareWithImage(String message,Bitmap bitmap) {
		// 创建微博分享接口实例
	    shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
	    // 注册第三方应用到微博客户端中
	    shareApi.registerApp();
	   WeiboMultiMessage multiMessage = new WeiboMultiMessage();
	   // The condition is constant, so the text object is always attached, even when message is
	   // null.
	   if (true) {
	        // 初始化微博的分享消息
	        TextObject textObject = new TextObject();
	        textObject.text = message;
	        multiMessage.textObject = textObject;
	    }
	    // An image is attached only when a bitmap is given; without one the message is text only.
	    if (bitmap != null) {
	        ImageObject imageObject = createImageObject(bitmap);
	        multiMessage.imageObject = imageObject;
	    }
	    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    // The transaction id is the current time in milliseconds as a decimal string, so two sends
	    // in the same millisecond share an id.
	    request.transaction = String.valueOf(System.currentTimeMillis());
	    request.multiMessage = multiMessage;
	    shareApi.sendRequest(request);
	 }

	 public void shareWithTitle(String title,String message,Bitmap bitmap) {
			// 创建微博分享接口实例
		    shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		    // 注册第三方应用到微博客户端中
		    shareApi.registerApp();
		   WeiboMultiMessage multiMessage = new WeiboMultiMessage();
		   if (true) {
		        // 初始化微博的分享消息
		        TextObject textObject = new TextObject();
		        textObject.text = message;
		        // The title is set on the text object together with the text; no image object is
		        // added in this method.
		        textObject.title = title;
		        multiMessage.textObject = textObject;
		    }
		    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		    request.transaction = String.valueOf(System.currentTimeMillis());
		    request.multiMessage = multiMessage;
		    shareApi.sendRequest(request);
		 }
	 
	@Override
	public void onComplete(String response) {
		// Called by the SDK with the response string, which is not read here; only a success toast
		// is shown.
		AppUtils.showToast(context, context.getString(R.string.share_success));
	}

	@Override
	public void onWeiboException(WeiboException e) {
		
	}

}
