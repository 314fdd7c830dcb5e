package com.beltevan.homehelper.definewidget.swipemenulistview;

/**
 * Used to build menus for ListView
 * 
 */
public interface SwipeMenuCreator {
	/**
	 * Build Menu
	 * 
	 * @param menu menu need to be built
	 */
	public void create(SwipeMenu menu);
}
