/*
 * Detects whether a text contains any Han character.
 */
package com.prirerel.shipnavigation.utils;

/**
 * 字符判断
 */
public class CharUtil {

	/**
	 * 文本中含有汉字即为中文（如船舶中文名 "桂贵港货1234"）；"ABC"、"412345678" 不是。
	 */
	public static boolean isChinese(String text) {
		if (text == null) {
			return false;
		}
		// Returns at the first Han character; null or empty text gives false.
		for (int i = 0; i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}
}
