/*
 * Each page is the caller's view itself, added to the container when shown and removed when
 * destroyed; the context argument is not kept.
 */
package com.beltevan.homehelper.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 固定页面的ViewPager适配器(引导页、注册步骤)
 */
public class AllViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public AllViewPagerAdapter(Context context, List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same object is added and returned, which is why isViewFromObject can compare by
		// identity; the view must not already have a parent.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
