/*
 * Turns a name into three index keys with pinyin4j: the full pinyin, the initial of each
 * character, and the initial of the first character alone. The first character gets its own pass,
 * with set readings for several surnames, and then the loop appends the remaining characters to
 * the first two keys only. An empty or null name, or a first character that is neither a known
 * Chinese character nor accepted by InputValidator.isLetters, gives # in the first and third keys.
 */
package com.tc.dragonwell.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音转换
 *
 */
public class NameSplitter {
	
	/**
	 * 获取名字的拼音
	 * @param name
	 * @return 长度为3的字符数组，每个字符串命名如下: 0: 全拼 1: 拼音首字母缩写 2: 姓名拼音首音(没有空格分割)
	 */
	public static String[] split(String name) {
		// Upper case with no tone marks, and the ü vowel kept as the Unicode letter rather than v
		// or u:.
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		String fullPinPin = "";
		String abbrPinpin = "";
		String firstPinpin = "";
		String[] pinpin = null;
		// These surnames are handled before the dictionary lookup, and each one's index in this
		// array picks its branch below, so reordering the array changes which reading a character
		// gets.
		char[] illegalCharWordsFull = { '曾','解','仇','朴','查','能','乐','单','龟' };
		// 生成 拼音+全名
		if (!TextUtils.isEmpty(name)) {
			char ch = name.charAt(0);
			// 姓名的第一个字为汉字
			if (ch >= 0x4E00 && ch <= 0x9FA5) {
				// 对一些拼音特殊的姓氏进行特殊处理
				if (ch == illegalCharWordsFull[0]) {
					// These set readings are mixed case, unlike the upper-case pinyin4j output, so
					// a name starting with one of these surnames gives a full key such as Zeng
					// followed by upper-case syllables.
					fullPinPin = "Zeng";
					abbrPinpin = "Z";
					firstPinpin = "Z";
				}
				else if (ch == illegalCharWordsFull[1]) {
					fullPinPin = "Xie";
					abbrPinpin = "X";
					firstPinpin = "X";
				}
				else if (ch == illegalCharWordsFull[2]) {
					fullPinPin = "Qiu";
					abbrPinpin = "Q";
					firstPinpin = "Q";
				}
				else if (ch == illegalCharWordsFull[3]) {
					fullPinPin = "Piao";
					abbrPinpin = "P";
					firstPinpin = "P";
				}
				else if (ch == illegalCharWordsFull[4]) {
					fullPinPin = "Zha";
					abbrPinpin = "Z";
					firstPinpin = "Z";
				}
				else if (ch == illegalCharWordsFull[5]) {
					fullPinPin = "Nai";
					abbrPinpin = "N";
					firstPinpin = "N";
				}
				else if (ch == illegalCharWordsFull[6]) {
					fullPinPin = "Ye";
					abbrPinpin = "Y";
					firstPinpin = "Y";
				}
				else if (ch == illegalCharWordsFull[7]) {
					fullPinPin = "Shan";
					abbrPinpin = "S";
					firstPinpin = "S";
				}
				else if (ch == illegalCharWordsFull[8]) {
					fullPinPin = "Jun";
					abbrPinpin = "J";
					firstPinpin = "J";
				}
				else {
					try {
						// A character with several readings returns them all and only the first is
						// used; the result may be null when no reading is found.
						pinpin = PinyinHelper.toHanyuPinyinStringArray(ch, defaultFormat);
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
					// 没有拼音的汉字按特殊符号处理
					if (pinpin == null || pinpin.length == 0) {
						fullPinPin = "#";
						abbrPinpin = "";
						firstPinpin = "#";
					} else {
						fullPinPin = pinpin[0];
						// The initial is the first letter of the first reading, so ZHANG gives Z,
						// not ZH.
						abbrPinpin = pinpin[0].substring(0, 1);
						firstPinpin = pinpin[0].substring(0, 1);
					}
				}
				
	        // 通过校验的非汉字字符转为大写
			} else if (InputValidator.isLetters(String.valueOf(ch))) {
				fullPinPin = String.valueOf(ch).toUpperCase();
				abbrPinpin = String.valueOf(ch).toUpperCase();
				firstPinpin = String.valueOf(ch).toUpperCase();
			}
			// 特殊符号使用"#"
			else { 
				// abbrPinpin starts empty here, so for a name that begins with a symbol the
				// initials come only from the later characters.
				fullPinPin = "#";
				abbrPinpin = "";
				firstPinpin = "#";
			}
			
			// The later characters only extend the full and initials keys; firstPinpin stays as
			// set by the first character.
			for (int i=1;i<name.length();i++) {
				ch = name.charAt(i);
				// 姓名的第N个字为汉字
				if (ch >= 0x4E00 && ch <= 0x9FA5) {
					try {
						pinpin = PinyinHelper.toHanyuPinyinStringArray(ch, defaultFormat);
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
					// 没有拼音的汉字直接忽略
					if (pinpin != null && pinpin.length > 0) {
						fullPinPin += pinpin[0];
						abbrPinpin += pinpin[0].substring(0, 1);
					}
				}
				// 通过校验的非汉字字符转为大写
				else if (InputValidator.isLetters(String.valueOf(ch)) ) {
					fullPinPin += String.valueOf(ch).toUpperCase();
					abbrPinpin += String.valueOf(ch).toUpperCase();
				}
				// 其他特殊符号直接忽略
				else {
					fullPinPin += "";
					abbrPinpin += "";
				}
			}
		} else {
			// 如果姓名为空，返回"#"
			fullPinPin = "#";
			abbrPinpin = "";
			firstPinpin = "#";
		}
		// For 张三 the result is {ZHANGSAN, ZS, Z}; for an empty or null name it is {#, "", #}.
		String[] result = { fullPinPin, abbrPinpin ,firstPinpin};
		return result;
	}
	
}
