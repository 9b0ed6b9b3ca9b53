/*
 * Writes a Weibo token's uid, token string and expiry time to the private "weibo_token"
 * preferences in one synchronous commit.
 */
package com.privinex.hotpot.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权得到的 token
 */
class TokenStore {

	static void saveAccessToken(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
	}
}
