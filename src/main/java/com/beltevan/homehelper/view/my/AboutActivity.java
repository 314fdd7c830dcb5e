/*
 * Fills the header and the version text, which formats the app's version name into the version
 * string resource; the left button closes the screen.
 */
package com.beltevan.homehelper.view.my;

import android.view.View;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseActivity;

/*
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.about);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.INVISIBLE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_about);
		((TextView) findViewById(R.id.tv_version)).setText(String.format(getString(R.string.version), SystemUtil.getVersionName(this)));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bar_left_button) {
			finish();
		}
	}
}
