/*
 * Resets the signed-in user's password with a verification code sent to their phone. The code is
 * requested through HttpMethodUtil. It arrives in timeCountDown through the "time_limit" event,
 * which stores it and starts a 60-second countdown on the request button. On reset, checkALL
 * compares the typed code with that stored one and validates the passwords before
 * userChangePassword.action is called. A success saves the new password through SharedUtil and
 * closes the screen.
 */
package com.beltevan.homehelper.view.my;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.MyCount;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.Validator;
import com.beltevan.homehelper.view.BaseActivity;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

/*
 * 重置密码,(通过验证码)
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_verifycode;
	private EditText edit_newpwd;
	private EditText edit_newpwd_repeat;
	private TextView tv_getverifycode;
	private UserInfo userInfo;
	/**
	 * Stays null until the "time_limit" event delivers a code, so every reset fails the code check
	 * before a code has been received.
	 */
	private String verifycode;// 验证码
	private MyCount myCount;
	private static final String TAG = "ForgetPWDActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.reset_pwd);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}
	
	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_modifypwd);
		edit_verifycode = (EditText) findViewById(R.id.edit_verifycode);
		edit_newpwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_newpwd_repeat = (EditText) findViewById(R.id.edit_new_pwd_repeat);
		tv_getverifycode = (TextView) findViewById(R.id.btn_getverifycode);
		tv_getverifycode.setOnClickListener(this);
		findViewById(R.id.btn_resetpwd).setOnClickListener(this);
		userInfo = CommParam.getInstance().getUserInfo();
	}

	/**
	 * The checks run in order and stop at the first failure: any empty field, then a code that
	 * differs from the received one, then passwords that do not match, then the pattern. The
	 * pattern accepts 6 to 16 characters with no whitespace, so "abc12" fails on length and "abc
	 * 1234" fails on the space.
	 */
	private boolean checkALL() {
		if (Validator.checkIsNull(this, edit_newpwd, getString(R.string.new_pwd))
				|| Validator.checkIsNull(this, edit_verifycode, getString(R.string.verifycode))
				|| Validator.checkIsNull(this, edit_newpwd_repeat, getString(R.string.sure_pwd))) {
			return false;
		}
		if (verifycode == null || !verifycode.equals(edit_verifycode.getText().toString().trim())) {
			new ToastView(this).initToast(getString(R.string.verifycode_wrong), Toast.LENGTH_SHORT);
			return false;
		}
		if (!edit_newpwd.getText().toString().trim().equals(edit_newpwd_repeat.getText().toString().trim())) {
			new ToastView(this).initToast(R.string.new_pwd_different, Toast.LENGTH_SHORT);
			return false;
		}
		return Validator.checkIsCorrect(this, edit_newpwd,"^[^\\s]{6,16}$", getString(R.string.new_pwd));
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getverifycode:
			// The view's tag is passed along with the phone; the countdown sets that tag to 1 when
			// it ends.
			HttpMethodUtil.method_getverifyCode(this, userInfo.getPhone(), v.getTag());
			break;
		case R.id.btn_resetpwd:
			if (checkALL()) {
				method_modifyPWD();
			}
			break;
		case R.id.bar_left_button:
			finish();
			break;
		}
	}
	private void method_modifyPWD() {
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		String pwd = edit_newpwd.getText().toString().trim();
		// Without user info, the phone parameter is left out and only the code and the password
		// are sent.
		if (userInfo != null) {
			params.add("phone", userInfo.getPhone());
		}
		params.add("securityCode", edit_verifycode.getText().toString().trim());
		params.add("password", pwd);
		new MHandler(this, "userChangePassword.action", params, false, null,
				null, true,false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						switch (message.what) {
						case 0: {
							/* 重置密码成功,重新存储新密码 */
							SharedPreferences use_share = getSharedPreferences("user_share",Context.MODE_PRIVATE);
							// The value is read again from the field and trimmed, so what is
							// stored matches what was sent as the password.
							SharedUtil.commitAESInfo(use_share, "current_pwd",edit_newpwd.getText().toString().trim());
							ModifyPwdActivity.this.finish();
							break;
						}
						default:
							break;
						}
					}
				});
	}

	/* 开始计时,总时长1分钟 */
	@Subscriber(tag = "time_limit")
	private void timeCountDown(String s) {
		// Keeps the delivered code for checkALL, then disables the button and greys it out for the
		// countdown.
		verifycode = s;
		tv_getverifycode.setClickable(false);
		tv_getverifycode.setTextColor(Color.GRAY);
		tv_getverifycode.setBackgroundResource(android.R.color.transparent);
		// 60000 ms in steps of 1000 ms gives 60 ticks. When the countdown ends, the button text
		// returns to the theme color and its tag becomes 1.
		myCount = new MyCount(this,60000L,1000,tv_getverifycode) {
			@Override
			public void onFinish() {
				super.onFinish();
				tv_getverifycode.setTextColor(getResources().getColor(R.color.themecolor_text));
				tv_getverifycode.setTag(1);
			}
		};
		myCount.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myCount != null) {
			// Stops the countdown so it does not keep updating the button after the screen is
			// destroyed.
			myCount.cancel();
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the left-in and right-out pair on each finish, including the one after a
		// successful reset.
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,R.anim.transalte_out_right);
	}
}
