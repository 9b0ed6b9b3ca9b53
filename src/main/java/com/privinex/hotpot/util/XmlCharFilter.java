package com.privinex.hotpot.util;

/**
 * 用来过滤非法的xml 10进制字符串
 */
public class XmlCharFilter {

	/**
	 * 判断是否为xml支持的字符
	 * */
	private static boolean isValidXmlChar(int ch) {
		// ch is a code point, so a supplementary character (a surrogate pair) is tested whole.
		return (ch == 0x9 // #x9
				|| ch == 0xA // #xA
				|| ch == 0xD // #xD
				|| (ch >= 0x20 && ch <= 0xD7FF) // #x20 to #xD7FF
				|| (ch >= 0xE000 && ch <= 0xFFFD) // #xE000 to #xFFFD
				|| (ch >= 0x10000 && ch <= 0x10FFFF));// #x10000 to #x10FFFF
	}

	/**
	 * 判断字符串中是否含有合法的xml字符
	 * 
	 * @param xmlStr
	 *            待验证的字符串
	 * 
	 */
	public static boolean hasValidXmlChar(String xmlStr) {
		// Blank input counts as having no valid characters.
		if (AppUtils.isBlank(xmlStr)) {
			return false;
		}
		for (int i = 0, len = xmlStr.length(); i < len; i++) {
			int ch = xmlStr.codePointAt(i);
			if (XmlCharFilter.isValidXmlChar(ch)) {
				// Returns true on the first valid character; one valid character is enough.
				return true;
			}
		}

		return false;
	}

	/**
	 * 过滤掉字符串中不合法的xml字符
	 */
	public static String removeInvalidXmlChars(String xmlStr) {
		// A string with no valid characters becomes empty; null is returned as is.
		if (xmlStr != null) {
			StringBuilder builder = null;
			for (int i = 0, len = xmlStr.length(); i < len; i += Character.charCount(xmlStr.codePointAt(i))) {
				int ch = xmlStr.codePointAt(i);
				if (XmlCharFilter.isValidXmlChar(ch)) {
					if (builder == null) {
						builder = new StringBuilder(xmlStr.length());
					}
					builder.appendCodePoint(ch);
				}
			}

			return builder == null ? "" : builder.toString();
		}

		return xmlStr;
	}

}
