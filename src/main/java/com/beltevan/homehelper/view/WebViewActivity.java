/*
 * initHeaderBar sets the header title from the intent and wires the left button, and initWidget
 * sets the layout and loads the URL from the intent. Both the header's left button and the system
 * back key go through onBackPressed, which steps back through the page history before leaving the
 * screen.
 */
package com.beltevan.homehelper.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.FinalVarible;

/**
 * 网页界面：标题取"data"，地址取"loading_url"
 */
public class WebViewActivity extends BaseActivity {

	private WebView webview;

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra(FinalVarible.DATA));
		Button bar_left_button = (Button) findViewById(R.id.bar_left_button);
		bar_left_button.setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.INVISIBLE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_webview);
		webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps links the page follows inside this WebView instead of
		// handing them to an outside browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra(FinalVarible.LOADURL));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bar_left_button) {
			onBackPressed();
		}
	}

	// 网页能后退时先后退
	@Override
	public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
