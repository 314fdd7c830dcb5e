/*
 * Runs the phone registration screen: a ViewPager holds one inflated form page whose fields are
 * checked before a registerSave.action request is sent. Requesting a code first validates the
 * phone number, stores it in tel and calls HttpMethodUtil. A "time_limit" event then sets
 * verfiycode from its string and starts the resend countdown. Registering requires checkALL_step2
 * to pass and the phone field to still equal tel; saved user data is then cleared and method_step3
 * sends the request. On success the user is saved, push work restarts, a UserInfo event is posted
 * and the activity closes with RESULT_OK.
 */
package com.beltevan.homehelper.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.MyCount;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.Validator;
import com.beltevan.homehelper.view.adapter.AllViewPagerAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "RegisterActivity";
	/**
	 * Pages handed to the ViewPager adapter; initWidget adds only the first page.
	 */
	private List<View> views = new ArrayList<View>();
	private TextView text_title;
	private TextView text_lefTextView;
	private ViewPager viewPager;
	/**
	 * Never changed in this class, so it stays 0, and back or the left header button always
	 * finishes.
	 */
	private int currentindex = 0;
	private CheckBox check_xieyi;
	private TextView tv_getverifycode;
	private EditText edit_phonenum, edit_verifycode;
	private EditText edit_pwd, edit_pwd2;
	private SharedPreferences user_share;
	private EditText edit_invitecode;
	private MyCount myCount;
	/**
	 * Set from the "time_limit" event; checkALL_step2 compares the typed code against it.
	 */
	private String verfiycode;
	/**
	 * Phone number captured when a code is requested; registration is refused if the field no
	 * longer matches it.
	 */
	private String tel;
	private TextView text_smscode_prompt;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.beltevan.homehelper.view.BaseActivity#onCreate(android.os.Bundle
	 * )
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.beltevan.homehelper.view.BaseActivity#initHeaderBar()
	 */
	@Override
	public void initHeaderBar() {
		text_title = (TextView) findViewById(R.id.bar_title);
		text_title.setText(R.string.register);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.beltevan.homehelper.view.BaseActivity#initWidget()
	 */
	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_register);
		viewPager = (ViewPager) findViewById(R.id.viewpager_register);
		// The page is inflated with no parent, and initpage1 binds its fields before it is handed
		// to the adapter.
		View step1_view = LayoutInflater.from(this).inflate(
				R.layout.activity_register_page1, null);
		initpage1(step1_view);
		views.add(step1_view);
		AllViewPagerAdapter adapter = new AllViewPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentindex);
	}

	/*
	 * 初始化第一页的控件
	 */
	private void initpage1(View view) {
		edit_phonenum = (EditText) view.findViewById(R.id.edit_phoneNum);
		edit_verifycode = (EditText) view.findViewById(R.id.edit_verifycode);
		tv_getverifycode = (TextView) view.findViewById(R.id.btn_getverifycode);
		tv_getverifycode.setOnClickListener(this);
		// Private preferences file that is cleared before registering and written by
		// HelperUtil.saveUserInfo on success.
		user_share = getSharedPreferences("user_share",
				android.content.Context.MODE_PRIVATE);
		edit_pwd = (EditText) view.findViewById(R.id.edit_pwd);
		edit_pwd2 = (EditText) view.findViewById(R.id.edit_pwd_repeat);
		edit_invitecode = (EditText) view.findViewById(R.id.edit_invitecode);
		check_xieyi = (CheckBox) view.findViewById(R.id.checkbox_agrrensug);
		view.findViewById(R.id.btn_register).setOnClickListener(this);
		view.findViewById(R.id.tv_i_hava_account).setOnClickListener(this);
		view.findViewById(R.id.tv_rules).setOnClickListener(this);
	}

	/**
	 * 检验手机号是否正确
	 */
	private boolean checkALL_step1() {
		// Passes only when checkIsNull returns false and the number matches the pattern, e.g. 13
		// followed by nine more digits.
		if (!Validator.checkIsNull(this, edit_phonenum,
				getString(R.string.login_prompt1))
				&& Validator
						.checkIsCorrect(
								this,
								edit_phonenum,
								"^13\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}|14[0-9]{9}$",
								getString(R.string.login_prompt1)))
			return true;

		return false;
	}

	/**
	 * 检验注册信息是否正确
	 */
	private boolean checkALL_step2() {
		// Checks run in order and stop at the first failure: four filled fields, typed code equal
		// to verfiycode, phone and password patterns, matching passwords, then the agreement box.
		// The last three failures show a toast from here.
		boolean isdo = false;
		if (!Validator.checkIsNull(this, edit_phonenum,
				getString(R.string.phonenum))
				&& !Validator.checkIsNull(this, edit_pwd,
						getString(R.string.pompt_pwd))
				&& !Validator.checkIsNull(this, edit_pwd2,
						getString(R.string.pwdrepeat))
				&& !Validator.checkIsNull(this, edit_verifycode,
						getString(R.string.verifycode))) {
			// verfiycode stays null until a "time_limit" event arrives, so registering before that
			// is reported as a wrong code.
			if (verfiycode != null
					&& verfiycode.equals(edit_verifycode.getText().toString()
							.trim())) {
				// The password must be 6 to 16 non-whitespace characters: "abc123" passes, while
				// "abc12" and "abc 123" fail.
				if (Validator
						.checkIsCorrect(
								this,
								edit_phonenum,
								"^13\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}|14[0-9]{9}$",
								getString(R.string.phonenum))
						&& Validator.checkIsCorrect(this, edit_pwd,
								"^[^\\s]{6,16}$", getString(R.string.pwd))) {
					// Both password fields are trimmed before comparing, so spaces at either end
					// do not count as a difference.
					if (edit_pwd.getText().toString().trim()
							.equals(edit_pwd2.getText().toString().trim()))
						if (check_xieyi.isChecked())
							isdo = true;
						else
							new ToastView(this).initToast(
									getString(R.string.xieyi_prompt), 0);
					else {
						new ToastView(this).initToast(R.string.pwddifferent, Toast.LENGTH_SHORT);
					}
				}
			} else {
				new ToastView(this).initToast(
						getString(R.string.verifycode_wrong), 0);
			}
		}
		return isdo;
	}

	/**
	 * 注册
	 */
	private void method_step3() {
		// The loading dialog is dismissed on every response, whatever msg.what is.
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// The phone is sent twice, as phone and as userCustom.phone; the password and both codes
		// are trimmed form text.
		params.add("phone", tel);
		params.add("userCustom.phone", tel);
		String pwd = edit_pwd.getText().toString().trim();
		params.add("userCustom.password", pwd);
		params.add("securityCode", edit_verifycode.getText().toString().trim());
		params.add("invitationCode", edit_invitecode.getText().toString()
				.trim());

		new MHandler(this, "registerSave.action", params, false, null, null,
				true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message msg) {
						dialog.dismiss();
						switch (msg.what) {
						case 0:
							Bundle b = msg.getData();
							// User info is saved only when the response has a non-empty "data"
							// string, but the rest of the success path runs either way.
							if (b != null) {
								String datainfo = b.getString("data");
								if (datainfo != null && !datainfo.equals("")) {
									HelperUtil.saveUserInfo(
											RegisterActivity.this, user_share,
											edit_pwd.getText().toString()
													.trim(), datainfo);
								}
							}
							// 检测推送状态
							if (PushManager
									.isPushEnabled(RegisterActivity.this)) {
								PushManager.stopWork(RegisterActivity.this);

							}
							PushManager.resumeWork(RegisterActivity.this);
							// 与登录相同：通知主界面用新用户登录聊天
							EventBus.getDefault().post(new UserInfo());
							setResult(RESULT_OK);
							finish();
							break;
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getverifycode:
			if (checkALL_step1()) {
				tel = edit_phonenum.getText().toString().trim();
				// The button's tag is passed along; the countdown's onFinish sets it to 1.
				HttpMethodUtil.method_getverifyCode(this, tel, v.getTag());
			}
			break;
		case R.id.tv_rules:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("data", getString(R.string.register_xieyi));
			intent.putExtra("loading_url",
					"http://www.service-host.example:8787/homeHelper/html/terminal.html");
			AnimationUtil.startAnimation(this, intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		case R.id.btn_register:
			if (checkALL_step2()) {
				// tel holds the number a code was requested for; if the field has changed,
				// phome_diff is shown instead of registering.
				if (tel.equals(edit_phonenum.getText().toString().trim())) {
					SharedUtil.clearInfo(user_share);
					method_step3();
				} else {
					new ToastView(this).initToast(R.string.phome_diff, Toast.LENGTH_SHORT);
				}

			}
			break;
		case R.id.tv_i_hava_account:
			finish();
			break;
		case R.id.bar_left_button:
			if (currentindex == 0) {
				finish();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (currentindex == 0) {
			finish();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.beltevan.homehelper.view.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myCount is null until the first "time_limit" event, hence the check.
		if (myCount != null) {
			myCount.cancel();
		}
	}

	@Subscriber(tag = "time_limit")
	private void timeCountDown(String code1) {
		// Each event stores its payload as the expected code and makes the code button unclickable
		// and grey.
		verfiycode = code1;
		tv_getverifycode.setClickable(false);
		tv_getverifycode.setTextColor(Color.GRAY);
		tv_getverifycode.setBackgroundResource(android.R.color.transparent);
		// The countdown is built with 60000 and 1000 on the code button. onFinish restores the
		// theme text colour and sets tag 1 for the next request.
		myCount = new MyCount(this, 60000, 1000, tv_getverifycode) {
			@Override
			public void onFinish() {
				super.onFinish();
				tv_getverifycode.setTextColor(getResources().getColor(
						R.color.themecolor_text));
				tv_getverifycode.setTag(1);
			}
		};
		myCount.start();
	}

	@Override
	public void finish() {
		// The exit animation is applied after super.finish on every close path, including back,
		// the header button and a successful registration.
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,
				R.anim.transalte_out_right);
	}

}
