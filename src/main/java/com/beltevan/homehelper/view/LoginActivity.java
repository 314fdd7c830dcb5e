/*
 * Login screen. On start it fills the username and password fields from AES-stored values in
 * "user_share". Login checks the input, sends phone, password and push channel and user ids to the
 * server, saves the returned user data, posts a UserInfo event and returns RESULT_OK. From the
 * header it can open registration for a result, and the "forget" text opens the password reset
 * screen.
 */
package com.beltevan.homehelper.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.Validator;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";
	private SharedPreferences base_share;
	private SharedPreferences user_share;
	private EditText edit_username;
	private EditText edit_pwd;
	private String username;
	private String pwd;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.login);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		Button rightbutton = (Button) findViewById(R.id.bar_right_button);
		rightbutton.setText(R.string.register);
		rightbutton.setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_login);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		findViewById(R.id.button_login).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
		initCache();
	}

	private void initCache() {
		base_share = getSharedPreferences("base_share", Activity.MODE_PRIVATE);
		user_share = getSharedPreferences(
				"user_share", Activity.MODE_PRIVATE);
		// Both values are read through SharedUtil.getAESInfo from "user_share". The password is
		// written back there by HelperUtil.saveUserInfo after a successful login.
		username = SharedUtil.getAESInfo(user_share, "current_username");
		pwd = SharedUtil.getAESInfo(user_share, "current_pwd");
		
		edit_username.setText(username);
		edit_pwd.setText(pwd);
	}

	private boolean check_Input() {
		// Checks run in order and stop at the first failure: username not empty, password not
		// empty, then 6 to 16 characters with no whitespace.
		return !Validator.checkIsNull(LoginActivity.this, edit_username,
				getString(R.string.login_prompt1))
				&& !Validator.checkIsNull(LoginActivity.this, edit_pwd,
						getString(R.string.pwd))
				&& Validator.checkIsCorrect(LoginActivity.this, edit_pwd,
						"^[^\\s]{6,16}$", getString(R.string.pwd));
	}

	// 用户点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			finish();
			break;
		case R.id.bar_right_button:
			Intent reg_intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			reg_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 16 is the request code that onActivityResult matches to pass a registration result
			// on.
			AnimationUtil.startforResultAnimation(LoginActivity.this, reg_intent,
					R.anim.transalte_right_in, R.anim.keep,
					16);
			finish();
			break;
		case R.id.button_login:
			if (check_Input()) {
				method_login();
			}
			break;
		case R.id.tv_forget:
			Intent for_intent = new Intent(LoginActivity.this,
					ForgetPwdActivity.class);
			// Started without finish, so this screen stays underneath and is shown again when the
			// reset screen closes.
			AnimationUtil.startAnimation(LoginActivity.this, for_intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child result is ignored. Any other result for request 16 is passed up as
		// RESULT_OK, and this screen closes.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 16:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
		}
	}

	private void method_login() {

		// 加载等待动画
		dialog = DialogUtil.loadingDialog(this, null, false);
		
		RequestParams params = new RequestParams();
		String newpwd = edit_pwd.getText().toString().trim();
		
		params.add("phone", edit_username.getText()
				.toString().trim());
		params.add("password", newpwd);
		// The push channel and user ids come from the CommParam singleton and go to the server
		// with the login.
		params.add("channelId", CommParam.getInstance().getChannelId());
		params.add("userId", CommParam.getInstance().getPush_user_id());
		
		new MHandler(LoginActivity.this, "userLogin.action",
				params, false, user_share, "user_detail", true, false,
				new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						Bundle bundle;
						switch (msg.what) {
						case 0:
							bundle = msg.getData();
							// If the bundle is missing, no user info is saved, but the event,
							// RESULT_OK and finish still happen.
							if (bundle != null) {
								String jsonString = bundle.getString("data");
								HelperUtil.saveUserInfo(LoginActivity.this,
										user_share, edit_pwd.getText().toString().trim(),
										jsonString);
							}
							// A new UserInfo is posted so any EventBus subscriber for that type
							// hears about the login.
							EventBus.getDefault().post(new UserInfo());
							setResult(Activity.RESULT_OK);
							finish();
							break;
						default:
							// On any non-zero result only the password is cleared; the username
							// stays for the next try.
							edit_pwd.setText("");
							break;
						}
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the keep and slide-to-bottom animations on every exit, including after login or
		// registration.
		AnimationUtil.finishAnimation(LoginActivity.this, R.anim.keep,
				R.anim.transalte_bottom_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
