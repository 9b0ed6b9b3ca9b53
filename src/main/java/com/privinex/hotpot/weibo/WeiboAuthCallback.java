/*
 * Receives the result of the Weibo SSO authorization started by WeiboShare.authorize. On
 * completion it parses the token into weiboShare.accessToken. A valid session calls
 * showTokenInfo(false), stores the token through TokenStore and shows a success toast. An invalid
 * one shows a failure toast, with the returned "code" appended when it is non-empty. Cancel and
 * SDK exceptions each show a long toast.
 */
package com.privinex.hotpot.weibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.privinex.hotpot.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	final WeiboShare weiboShare;
	WeiboAuthCallback(WeiboShare weiboShare) {
		this.weiboShare = weiboShare;
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(weiboShare.context, R.string.weibosdk_demo_toast_auth_canceled, 
                Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		 // 从 Bundle 中解析 Token
        weiboShare.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // accessToken is assigned before the check, so an invalid token still replaces the
        // previous one on WeiboShare.
        if (weiboShare.accessToken.isSessionValid()) {
            weiboShare.showTokenInfo(false);
            TokenStore.saveAccessToken(weiboShare.context,weiboShare.accessToken);
            Toast.makeText(weiboShare.context, 
                    R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        } else {
            String code = values.getString("code");
            String message = weiboShare.context.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(weiboShare.context, message, Toast.LENGTH_LONG).show();
        }
	}


	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(weiboShare.context, 
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
