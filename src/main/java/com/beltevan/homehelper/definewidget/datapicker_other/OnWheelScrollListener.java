package com.beltevan.homehelper.definewidget.datapicker_other;

/**
 * Wheel scrolling listener interface.
 * <p>The onScrollingStarted() method is called when wheel view is started to scroll.
 * The onScrollingFinished() method is called when wheel view is stopped to scroll.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
