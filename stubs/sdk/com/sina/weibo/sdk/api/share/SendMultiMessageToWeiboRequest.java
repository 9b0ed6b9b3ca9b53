// Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest: asks the Weibo client to share a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

	public WeiboMultiMessage multiMessage;
}
