/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or an empty string
 * if MD5 is unavailable.
 */
package com.tc.dragonwell.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密工具
 *
 */
public class PasswordEncoder {
	/**
	 * md5加密
	 * @param inputStr 输入的字符串
	 * @return md5密文
	 */
	public static String encode(String inputStr) {
		MessageDigest messageDigest = null;
		StringBuffer md5 = new StringBuffer("");
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest depends on that charset;
			// a null input throws.
			messageDigest.update(inputStr.getBytes());
			byte[] encode = messageDigest.digest();
			for (int i = 0; i < encode.length; i++) {
				// Java bytes are signed, so -1 becomes 255 and is written as ff, and 10 is padded
				// to 0a, which gives each byte two hex digits.
				int md5Int = encode[i];
				if (md5Int < 0)        // 转为无符号值
					md5Int += 256;
				if (md5Int < 16)    // 小于16时在前面补0
					md5.append("0");
				md5.append(Integer.toHexString(md5Int));
			}
			return md5.toString();//toHexString()默认输出小写
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
}
