/*
 * Checks the trimmed text of an EditText for emptiness or against a regular expression and shows a
 * short toast naming the field when the check fails; the one-argument checkIsNull is the silent
 * test the toasting overload builds on.
 */
package com.beltevan.homehelper.tools;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.beltevan.homehelper.definewidget.ToastView;

/**
 * 输入检查，不通过时提示
 */
public class Validator {

	/**
	 * 输入为空时提示"请输入"字段名并返回 true
	 */
	public static boolean checkIsNull(Context context, EditText editText, String name) {
		if (checkIsNull(editText)) {
			new ToastView(context).initToast("请输入" + name, Toast.LENGTH_SHORT);
			return true;
		}
		return false;
	}

	public static boolean checkIsNull(EditText editText) {
		// Trimming first means text of only spaces counts as empty.
		return editText.getText().toString().trim().equals("");
	}

	/**
	 * 整个输入符合正则时返回 true，否则提示字段名格式不正确
	 */
	public static boolean checkIsCorrect(Context context, EditText editText, String regex, String name) {
		// String.matches needs the whole trimmed text to match, so a pattern fitting only part of
		// it fails.
		if (editText.getText().toString().trim().matches(regex)) {
			return true;
		}
		new ToastView(context).initToast(name + "格式不正确", Toast.LENGTH_SHORT);
		return false;
	}
}
