// Stand-in for the UTDID SDK's StringUtils (com.ta.utdid2): the string helper the app borrows.
package com.ta.utdid2.android.utils;

public class StringUtils {

	private StringUtils() {
	}

	/** True for null and for the empty string. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
