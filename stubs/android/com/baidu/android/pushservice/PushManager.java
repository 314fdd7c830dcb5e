/*
 * Stand-in for Baidu's push registration service, which can't be had here. It keeps only
 * whether push work is enabled; it binds to no server.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean enabled;

	public static void startWork(Context context, int loginType, String apiKey) {
		enabled = true;
	}

	public static void stopWork(Context context) {
		enabled = false;
	}

	public static void resumeWork(Context context) {
		enabled = true;
	}

	public static boolean isPushEnabled(Context context) {
		return enabled;
	}
}
