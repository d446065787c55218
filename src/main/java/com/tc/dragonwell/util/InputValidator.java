package com.tc.dragonwell.util;

import java.util.regex.Pattern;

/**
 * Checks on typed text; a null text never passes.
 */
public class InputValidator {

	private static boolean matches(String regex, String text) {
		// Pattern.matches needs the whole text to match. Empty text fails every pattern here.
		return text != null && Pattern.matches(regex, text);
	}

	/** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
	public static boolean isMobile(String text) {
		return matches("^1[3-9]\\d{9}$", text);
	}

	public static boolean isValidPhone(String text) {
		return isMobile(text);
	}

	public static boolean isValidEmail(String text) {
		return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
	}

	/** 6 to 16 letters or digits. */
	public static boolean isValidPassword(String text) {
		return matches("^[A-Za-z0-9]{6,16}$", text);
	}

	/** Latin letters only, as typed for a pinyin search. */
	public static boolean isPinyin(String text) {
		return isLetters(text);
	}

	public static boolean isNumeric(String text) {
		// In Java, \d is only 0-9 unless Unicode classes are turned on.
		return matches("^\\d+$", text);
	}

	/** Chinese characters only. */
	public static boolean isChineseName(String text) {
		return matches("^[\\u4e00-\\u9fa5]+$", text);
	}

	public static boolean isLetters(String text) {
		return matches("^[A-Za-z]+$", text);
	}
}
