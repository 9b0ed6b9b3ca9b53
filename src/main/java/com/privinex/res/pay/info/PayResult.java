/*
 * Picks two fields out of a raw payment result string when constructed, then turns them into a
 * user message. Status 9000 gives the success text; any other status gives the failure text, with
 * the memo appended when one is present.
 */
package com.privinex.res.pay.info;

/**
 * 支付宝支付结果, 原文形如 "resultStatus={9000};memo={...};result={...}"
 */
public class PayResult {

	private final String resultStatus;
	private final String memo;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
	}

	private static String getValue(String rawResult, String key) {
		if (rawResult == null) {
			return null;
		}
		// Null is returned when the key is absent. "memo={}" yields an empty string, which
		// getMessage treats like a missing memo.
		int start = rawResult.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		// Skips the key and "={". For resultStatus, which is 12 characters, the value starts 14
		// characters after the match.
		start += key.length() + 2;
		int end = rawResult.indexOf("}", start);
		// If there is no closing brace, the rest of the string is taken as the value.
		return end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
	}

	/**
	 * 9000 表示支付成功
	 */
	public String getMessage() {
		if ("9000".equals(resultStatus)) {
			return "充值成功";
		}
		if (memo == null || memo.length() == 0) {
			return "支付失败";
		}
		return "支付失败：" + memo;
	}
}
