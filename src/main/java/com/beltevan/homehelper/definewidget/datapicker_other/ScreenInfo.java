/*
 * Reads the metrics of the activity's default display once, at construction; getHeight returns the
 * pixel height from that snapshot, so later changes are not seen.
 */
package com.beltevan.homehelper.definewidget.datapicker_other;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display, in pixels.
 */
public class ScreenInfo {

	private DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
