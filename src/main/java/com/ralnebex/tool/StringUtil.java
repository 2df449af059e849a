package com.ralnebex.tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	// 非 null 且去掉空白后不为空
	public static boolean isNotEmpty(String str) {
		// Text that is only whitespace, such as "  ", counts as empty.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 按分隔串（原样匹配，不是正则）拆分，去掉空段。
	 * Never returns null: a null or empty text gives an empty array.
	 */
	public static String[] split(String str, String separator) {
		List<String> parts = new ArrayList<String>();
		if (str != null && str.length() > 0) {
			int start = 0;
			int pos;
			// A null or empty separator keeps the text as one part. For example, split(",a,,b,",
			// ",") gives ["a", "b"].
			while (separator != null && separator.length() > 0
					&& (pos = str.indexOf(separator, start)) >= 0) {
				if (pos > start) {
					parts.add(str.substring(start, pos));
				}
				start = pos + separator.length();
			}
			if (start < str.length()) {
				parts.add(str.substring(start));
			}
		}
		return parts.toArray(new String[parts.size()]);
	}
}
