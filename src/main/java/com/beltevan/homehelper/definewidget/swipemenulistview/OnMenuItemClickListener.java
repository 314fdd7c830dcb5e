package com.beltevan.homehelper.definewidget.swipemenulistview;

/**
 *Menu item click listener.
 */
public interface OnMenuItemClickListener {
	/**
	 * position names the list row and index the menu item.
	 */
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}
