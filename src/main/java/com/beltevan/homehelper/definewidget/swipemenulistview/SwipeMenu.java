package com.beltevan.homehelper.definewidget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu behind one list row, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
