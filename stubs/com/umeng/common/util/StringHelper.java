// Stand-in for the Umeng common SDK's com.umeng.common.util.StringHelper (SDK not available here).
package com.umeng.common.util;

public class StringHelper {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
