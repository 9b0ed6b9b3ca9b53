// Stand-in for the Sina Weibo SDK's IWeiboShareAPI: the app's handle on the Weibo client, which this
// machine lacks.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(BaseRequest request);
}
