package com.privinex.hotpot.util;

/**
 * 用来过滤非法的xml 10进制字符串
 */
public class XmlCharFilter {

	/**
	 * 判断是否为xml支持的字符
	 * */
	private static boolean isValidXmlChar(char ch) {
		// A char is 16 bits, so the 0x10000 to 0x10FFFF range is never met; supplementary
		// characters pass as surrogates in the 0xD800 to 0xDFFF range, which fails the test above.
		return (ch == 0x0 // #x0
				|| ch == 0x9 // #x9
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
			char ch = xmlStr.charAt(i);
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
		// A string with no valid characters is returned unchanged instead of becoming empty.
		if (XmlCharFilter.hasValidXmlChar(xmlStr)) {
			StringBuilder builder = null;
			for (int i = 0, len = xmlStr.length(); i < len; i++) {
				char ch = xmlStr.charAt(i);
				if (XmlCharFilter.isValidXmlChar(ch)) {
					if (builder == null) {
						builder = new StringBuilder(xmlStr.length());
					}
					builder.append(ch);
				}
			}

			return builder == null ? xmlStr : builder.toString();
		}

		return xmlStr;
	}

}
