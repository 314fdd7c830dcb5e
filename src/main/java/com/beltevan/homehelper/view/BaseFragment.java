/*
 * Registers the fragment on the default EventBus in onCreate and unregisters it in onDestroy, so
 * subclasses' @Subscriber methods receive events only between those two calls; onClick does
 * nothing until a subclass overrides it.
 */
package com.beltevan.homehelper.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import org.simple.eventbus.EventBus;

/**
 * Fragment基类：创建时注册到EventBus，销毁时注销，子类的@Subscriber方法因此能收到事件
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "HomeHelper";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {

	}
}
