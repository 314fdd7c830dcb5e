/*
 * Text helpers: mapping null or "null" to empty text, formatting a float with one decimal, and
 * moving an EditText cursor to the end.
 */
package com.beltevan.homehelper.tools;

import android.widget.EditText;

import java.util.Locale;

/**
 * 字符串处理
 */
public class StringUtil {

	/**
	 * 显示用的文字，null 和服务器返回的 "null" 都显示为空
	 */
	public static String setStringArgument(String str) {
		if (str == null || str.equals("null")) {
			return "";
		}
		return str;
	}

	/**
	 * 保留一位小数，如 12.3
	 */
	public static String getOneDecimalFromString(float f) {
		// Locale.US keeps a dot separator; for example, 12.34f gives "12.3".
		return String.format(Locale.US, "%.1f", f);
	}

	/**
	 * 光标移到文字最后
	 */
	public static void moveToLast(EditText editText) {
		// Placing the selection at the text length puts the cursor after the last character.
		editText.setSelection(editText.getText().length());
	}
}
