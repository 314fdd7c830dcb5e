/*
 * Password reset screen. Pressing "get code" checks the phone number, stores it in tel, disables
 * the button and asks HttpMethodUtil to request a code. A "time_limit" EventBus event then
 * delivers the code into verifycode and starts a 60-second countdown on the button. Pressing
 * confirm runs both checks, makes sure the number was not edited after the request, and sends
 * phone, new password and code to the server. On success the saved password is cleared and the
 * screen closes.
 */
package com.beltevan.homehelper.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.MyCount;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.tools.Validator;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

public class ForgetPwdActivity extends BaseActivity {
	private static final String TAG = "ForgetPWDActivity";
	private EditText edit_phonenum;
	private EditText edit_verifycode;
	private EditText edit_pwd;
	private EditText edit_pwd_repeat;
	/**
	 * The phone number the code was requested for. It is compared again on confirm so the code
	 * cannot be used for another number.
	 */
	private String tel;
	private TextView text_title;

	private TextView tv_getverifycode;
	private MyCount myCount;
	/**
	 * Filled only by timeCountDown. While it is null, checkALL_step2 always fails with the
	 * wrong-code toast.
	 */
	private String verifycode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		text_title = (TextView) findViewById(R.id.bar_title);
		text_title.setText(getString(R.string.forget_pwd));
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.INVISIBLE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_forgetpwd);
		edit_phonenum = (EditText) findViewById(R.id.edit_phoneNum);
		edit_verifycode = (EditText) findViewById(R.id.edit_verifycode);
		tv_getverifycode = (TextView) findViewById(R.id.text_getverifycode);
		tv_getverifycode.setOnClickListener(this);
		edit_pwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_pwd_repeat = (EditText) findViewById(R.id.edit_new_pwd_repeat);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	// 检查输入
	private boolean checkALL_step2() {
		// Each empty check runs only if the one before passed, so the user sees one prompt at a
		// time, in this order: phone, new password, code, repeated password.
		boolean flag = false;
		if (!Validator.checkIsNull(ForgetPwdActivity.this, edit_phonenum,
				getString(R.string.phonenum))) {
			if (!Validator.checkIsNull(ForgetPwdActivity.this, edit_pwd,
					getString(R.string.new_pwd))) {
				if (!Validator.checkIsNull(ForgetPwdActivity.this,
						edit_verifycode, getString(R.string.verifycode))) {
					if (!Validator.checkIsNull(ForgetPwdActivity.this,
							edit_pwd_repeat, getString(R.string.sure_pwd))) {
						// The code is compared locally with the one received through EventBus,
						// before anything is sent to the server.
						if (verifycode!=null && verifycode.equals(edit_verifycode.getText().toString().trim())) {
							String new_pwd = edit_pwd.getText().toString().trim();
							String new_pwd_repeat = edit_pwd_repeat.getText().toString().trim();
							if (new_pwd.equals(new_pwd_repeat)) {
								// The pattern accepts 6 to 16 characters with no whitespace; for
								// example "abc123" passes and "abc 12" fails.
								if (Validator.checkIsCorrect(ForgetPwdActivity.this,
										edit_pwd, "^[^\\s]{6,16}$",
										getString(R.string.new_pwd))) {
									flag = true;
								}
							} else {
								new ToastView(ForgetPwdActivity.this).initToast(
										R.string.new_pwd_different,
										Toast.LENGTH_SHORT);
							}
						} else {
							new ToastView(ForgetPwdActivity.this).initToast(
									this.getString(R.string.verifycode_wrong),
									Toast.LENGTH_SHORT);
						}
					}
				}

			}
		}
		return flag;
	}

	private boolean checkALL_step1(){
		// The phone number must be non-empty first; only then is it checked against the
		// mobile-number pattern.
		return !Validator.checkIsNull(ForgetPwdActivity.this, edit_phonenum, getString(R.string.phonenum)) && 
				Validator.checkIsCorrect(ForgetPwdActivity.this, edit_phonenum, 
						"^13\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}|14[0-9]{9}$", getString(R.string.phonenum));
	}
	
	//点击设置新密码
	private void method_resetPWD() {
		SystemUtil.hiddenKeyBord(ForgetPwdActivity.this, edit_pwd);
		// The loading dialog is not cancelable and is dismissed in the callback whatever the
		// result.
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		String new_pwd = edit_pwd.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.add("phone", tel);
		params.add("password", new_pwd);
		// The code sent to the server is the stored verifycode; checkALL_step2 has already
		// confirmed the typed code equals it.
		params.add("securityCode", verifycode);
		new MHandler(this, 
				"userChangePassword.action",
				params, false, null, null, true, false, new MHandler.DataCallBack() {
					
					@Override
					public void returnMessage(Message msg) {
						dialog.dismiss();
						switch (msg.what) {
						// Only result 0 is handled. For any other result the dialog closes and the
						// screen stays open for another try.
						case 0:
							new ToastView(ForgetPwdActivity.this)
									.initToast(msg.getData()
											.getString("msg"), Toast.LENGTH_SHORT);
							SharedPreferences user_share = ForgetPwdActivity.this.getSharedPreferences("user_share", Activity.MODE_PRIVATE);
							// Clears the stored password, so the login screen will not prefill the
							// old one next time.
							SharedUtil.clearInfo(user_share, "current_pwd");
							finish();
							break;
						}
					}
				});
	}

	// 用户点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_getverifycode:
			if (checkALL_step1()) {
				tel = edit_phonenum.getText().toString().trim();
				// Stays unclickable until the countdown finishes. The view's tag is passed along
				// with the request, and the countdown's onFinish sets it to 1.
				tv_getverifycode.setClickable(false);
				HttpMethodUtil.method_getverifyCode(this, tel, v.getTag());
			}
			break;
		case R.id.btn_sure: 
			if(checkALL_step1()){
				if (checkALL_step2()) {
					// Stops a reset when the number was changed after the code was requested.
					if (tel.equals(edit_phonenum.getText().toString().trim())) {
						method_resetPWD();
					} else {
						new ToastView(ForgetPwdActivity.this).initToast(
								R.string.phome_diff, Toast.LENGTH_SHORT);
					}
				}
			}
			break;
		case R.id.bar_left_button:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Subscriber(tag = "time_limit")
	private void timeCountDown(String code) {
		verifycode = code;
		tv_getverifycode.setClickable(false);
		tv_getverifycode.setTextColor(Color.GRAY);
		tv_getverifycode.setBackgroundResource(android.R.color.transparent);
		// 60000 ms total with 1000 ms ticks, which gives 60 ticks on tv_getverifycode.
		myCount = new MyCount(this, 60000L, 1000L, tv_getverifycode) {
			@Override
			public void onFinish() {
				super.onFinish();
				tv_getverifycode.setTextColor(getResources().getColor(
						R.color.themecolor_text));
				tv_getverifycode.setTag(Integer.valueOf(1));
			}
		};
		myCount.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer updates tv_getverifycode after the screen is
		// destroyed.
		if (myCount != null) {
			myCount.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		// Every exit path, including the bar button, back and a successful reset, goes through
		// here, so the slide-out animation always plays.
		super.finish();
		AnimationUtil.finishAnimation(ForgetPwdActivity.this,
				R.anim.transalte_left_in, R.anim.transalte_out_right);
	}
}
