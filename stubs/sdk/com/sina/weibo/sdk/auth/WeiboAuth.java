// Stand-in for the Sina Weibo SDK's WeiboAuth: the app's key, redirect URL and scope for a Weibo
// sign-in, which cannot be had here (see SsoHandler).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
