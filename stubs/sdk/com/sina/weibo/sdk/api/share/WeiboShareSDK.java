// Stand-in for the Sina Weibo SDK's WeiboShareSDK: the IWeiboShareAPI it makes registers nothing and
// shares nothing, as there is no Weibo client or share service here.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				return false;
			}
		};
	}
}
