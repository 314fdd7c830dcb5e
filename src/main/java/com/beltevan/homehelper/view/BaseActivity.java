/*
 * Base screen for the app's activities. onCreate sets the shared activity_base layout, registers
 * with EventBus and then calls initHeaderBar and initWidget, which subclasses override; a subclass
 * adds its own layout into the ly_content container with setContentLayout. onDestroy unregisters
 * from EventBus, and any "exit" event closes every activity still registered.
 */
package com.beltevan.homehelper.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.tools.Logger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends Activity implements
		View.OnClickListener {
	private static final String TAG = "HomeHelper";
	private View contentView;
	private LinearLayout ly_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(TAG, this.getClass().getSimpleName() + "-------------oncreate");
		// setContentView has to come first: findViewById on the next lines only searches the
		// hierarchy that has already been set.
		setContentView(R.layout.activity_base);
		EventBus.getDefault().register(this);
		// ly_content is assigned before initWidget runs, so a subclass calling setContentLayout
		// there has a container to add to.
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		// Header views are looked up here, before any content layout is added, so they must come
		// from activity_base.
		initHeaderBar();
		initWidget();
	}

	public void initHeaderBar() {

	}

	public void initWidget() {

	}

	public void setContentLayout(int layoutID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT is set
		// explicitly on the next lines.
		contentView = inflater.inflate(layoutID, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		// If this is called before onCreate has found ly_content, the view is inflated but never
		// shown.
		if (ly_content != null) {
			ly_content.addView(contentView);
		}
	}

	/**
	 * activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, this.getClass().getSimpleName() + "-------------onDestroy");
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		Logger.i(TAG, this.getClass().getSimpleName() + "-------------onClick");
	}

	// 监听按键事件
	@Override
	public void onBackPressed() {
		Logger.i(TAG, this.getClass().getSimpleName() + "-------------onBackPressed");
		super.onBackPressed();
	}

	// eventbus方式通讯，收到exit时关闭本activity
	@Subscriber(tag = "exit")
	public void csuicideMyself(String str) {
		Logger.i(TAG, this.getClass().getSimpleName() + "--------csuicideMyself");
		finish();
	}
}
