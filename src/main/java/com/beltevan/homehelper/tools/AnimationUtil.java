/*
 * Starts or finishes activities and replaces the default window transition with the given enter
 * and exit animation resources.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.content.Intent;

/**
 * 界面切换动画
 */
public class AnimationUtil {

	public static void startAnimation(Activity activity, Intent intent, int enterAnim, int exitAnim) {
		activity.startActivity(intent);
		// Must follow startActivity directly, since the override applies to the transition just
		// requested.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void startforResultAnimation(Activity activity, Intent intent, int enterAnim, int exitAnim,
			int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 在 finish() 之后调用
	 */
	public static void finishAnimation(Activity activity, int enterAnim, int exitAnim) {
		// Sets only the transition; the caller must already have called finish().
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
