/*
 * Builds one full-size ImageView per AD, loads its image through the shared ImageLoader, and on
 * tap opens the ad's link in WebViewActivity. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged drops every page and rebuilds it from the current list.
 */
package com.beltevan.homehelper.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.AD;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.view.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页广告轮播：每条广告一张图，点击在WebViewActivity中打开广告链接(有链接时)。
 * 列表由调用者原地刷新后notifyDataSetChanged，所以每页都重建。
 */
public class Main_ViewPagerAdapter extends PagerAdapter {
	private Activity activity;
	private List<AD> ads;

	public Main_ViewPagerAdapter(Activity activity, List<AD> ads) {
		this.activity = activity;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and reinstantiate every page on each
		// notifyDataSetChanged, at the cost of new ImageViews each time.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Final so the click listener reads this ad's URL and title at tap time.
		final AD ad = ads.get(position);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(ad.getImgUrl(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ads without a link do nothing on tap.
				if (!TextUtils.isEmpty(ad.getUrl())) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					// These keys must match what WebViewActivity reads for its title and URL.
					intent.putExtra("data", ad.getTitle());
					intent.putExtra("loading_url", ad.getUrl());
					AnimationUtil.startAnimation(activity, intent, R.anim.transalte_right_in, R.anim.keep);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
