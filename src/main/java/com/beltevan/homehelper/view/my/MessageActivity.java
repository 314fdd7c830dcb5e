/*
 * Keeps the tab TextViews and the ViewPager in step: tapping a tab sets the pager's page, and a
 * page change marks the matching tab selected. The order of the tabs array fixes each page index
 * and, through its length, the page count.
 */
package com.beltevan.homehelper.view.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltevan.homehelper.R;

/*
 * 我的消息：未读(0)和已读(1)两页
 */
public class MessageActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager vp_message;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_tab_unread), (TextView) findViewById(R.id.tv_tab_read) };
		vp_message = (ViewPager) findViewById(R.id.vp_message);
		vp_message.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only for a position with no fragment yet in
				// the fragment manager, so each TabFragment is made with its position once and
				// then reused.
				return new TabFragment(position);
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		vp_message.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// onPageSelected does not fire for the first page, so tab 0 is marked here.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Exactly one tab is selected for a valid position; an out-of-range position clears
			// them all.
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			finish();
			break;
		case R.id.tv_tab_unread:
			vp_message.setCurrentItem(0);
			break;
		case R.id.tv_tab_read:
			vp_message.setCurrentItem(1);
			break;
		}
	}
}
