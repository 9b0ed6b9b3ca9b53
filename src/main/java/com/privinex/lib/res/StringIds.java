/*
 * Holds one string constant equal to the plain failure message that PayResult returns.
 */
package com.privinex.lib.res;

/**
 * 支付提示文字
 */
public final class StringIds {
	public static final String payFailed = "支付失败";
}
