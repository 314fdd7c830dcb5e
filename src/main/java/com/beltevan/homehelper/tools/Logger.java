/*
 * Forwards info, debug and error messages unchanged to android.util.Log, so call sites share one
 * logging entry point.
 */
package com.beltevan.homehelper.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
