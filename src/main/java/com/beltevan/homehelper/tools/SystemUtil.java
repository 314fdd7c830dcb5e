/*
 * Static helpers that each go straight to an Android system service, the display metrics or the
 * package manager through the Context or Activity they are given. They keep no state, so they can
 * be called in any order from any screen. Only getVersionName catches a failure; the others let
 * exceptions reach the caller.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关的工具方法
 */
public class SystemUtil {

	private static final String TAG = "SystemUtil";

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null check makes
		// that case read as not connected instead of throwing.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 服务是否在运行，className 为服务的完整类名
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service so none is cut off by a cap; the match
		// is on the full class name, so a simple name never matches.
		for (RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 打开无线网络设置
	 */
	public static void open_wifi(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 9dp at density 1.5 is 13.5,
		// plus 0.5 gives 14 instead of the truncated 13.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getPhoneWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getPhoneHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, "getVersionName " + e);
			// An empty string stands for an unknown version, so callers always get text they can
			// format.
			return "";
		}
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean hasSdcard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hiddenKeyBord(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 拨打电话
	 */
	public static void callTel(Activity activity, String number) {
		// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
		// permission.
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is null; only the text goes on the clipboard.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
