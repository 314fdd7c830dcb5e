/*
 * Counts down on a TextView, showing the remaining whole seconds each tick. At the end it restores
 * the text the view had when the timer was built and makes the view clickable again.
 */
package com.beltevan.homehelper.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时，显示剩余秒数，结束后恢复按钮原来的文字并可再点击
 */
public class MyCount extends CountDownTimer {

	private TextView textView;
	private CharSequence text;

	public MyCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		// Captured at construction, so the timer must be built before the view's text is changed.
		this.text = textView.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates; for example, 59 999 ms shows "59s".
		textView.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		textView.setText(text);
		// Only turns clickability back on; this class never turns it off.
		textView.setClickable(true);
	}
}
