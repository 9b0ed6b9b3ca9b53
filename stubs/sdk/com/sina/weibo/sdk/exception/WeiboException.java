// Stand-in for the Sina Weibo SDK's WeiboException: a failure of Weibo sign-in or sharing.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
