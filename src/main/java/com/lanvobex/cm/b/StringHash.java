/*
 * Maps a string to the hex of its hashCode, e.g. "ab" (3105) to "c21".
 */
package com.lanvobex.cm.b;

public class StringHash {

	/**
	 * @return 输入null则返回null
	 */
	public static String hash(String str) {
		return (str == null || str.length() == 0) ? str : Integer
				.toHexString(str.hashCode());
	}
}
