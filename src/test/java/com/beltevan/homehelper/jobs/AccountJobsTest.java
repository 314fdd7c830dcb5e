package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.beltevan.homehelper.R;
import com.beltevan.homehelper.chat.MainActivityParent;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.FileUtil;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.view.ForgetPwdActivity;
import com.beltevan.homehelper.view.LoginActivity;
import com.beltevan.homehelper.view.MainActivity;
import com.beltevan.homehelper.view.RegisterActivity;
import com.beltevan.homehelper.view.WebViewActivity;
import com.beltevan.homehelper.view.my.ModifyPwdActivity;
import com.beltevan.homehelper.view.my.PersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/** Account jobs: log in, register, forgotten and changed password, profile, avatar, log out, leave, network, push ids. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static final String PHONE = "13800000001", PWD = "abc123";
	private final Application app = RuntimeEnvironment.getApplication();
	private final Sms sms = new Sms();
	private Phone phone;

	/** The code the user reads from the SMS: what sendSecurityCode issued, as the app receives it. */
	public static class Sms {
		String code;

		@Subscriber(tag = "time_limit")
		private void code(String c) {
			code = c;
		}
	}

	@Before
	public void setUp() {
		Servers.start();
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
		CommParam.getInstance().setChannelId(null);
		CommParam.getInstance().setPush_user_id(null);
		PushManager.stopWork(app);
		EventBus.getDefault().register(sms);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(sms);
	}

	// ------------------------------------------------------------ helpers

	/** From the launcher with the guide already seen: the logo, auto-login if a user is saved, then the main screen. */
	private Phone start() {
		prefs("base_share").edit().putString("is_first", "1").commit();
		phone = new Phone().launch().settle(1500);
		assertTrue(phone.top() instanceof MainActivity);
		return phone;
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void saveUser(String pwd) {
		SharedUtil.commitAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.CURR_NAME, PHONE);
		SharedUtil.commitAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.CURR_PWD, pwd);
	}

	private static UserInfo user() {
		return CommParam.getInstance().getUserInfo();
	}

	private String s(int id) {
		return app.getString(id);
	}

	private View view(int id) {
		return phone.top().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
	}

	/** The dialog on top: the latest one still showing (a later one may have come and gone). */
	private static Dialog dialog() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).isShowing()) {
				return all.get(i);
			}
		}
		return null;
	}

	/** The latest activity intent started since the last call. */
	private Intent started() {
		Intent i, last = null;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			last = last == null ? i : last;
		}
		return last;
	}

	/** The main screen's chat login has succeeded. */
	private boolean chatLoggedIn() throws Exception {
		java.lang.reflect.Field islogin = MainActivityParent.class.getDeclaredField("islogin");
		islogin.setAccessible(true);
		return islogin.getBoolean(phone.top());
	}

	private static String otherThan(String code) {
		return code.equals("000000") ? "111111" : "000000";
	}

	// ------------------------------------------------------------ jobs

	/** Log in from the Near tab after a failed auto-login: saved credentials filled in, the checks, a wrong then a right password. */
	@Test
	public void logInFromNearTab() {
		Backend.addUser(PHONE, PWD);
		saveUser("oldpw1");
		start();
		assertNull(user());
		phone.tap("radio2");
		assertTrue(phone.top() instanceof LoginActivity);
		assertEquals(PHONE, text(R.id.edit_username));
		assertEquals("oldpw1", text(R.id.edit_pwd));
		phone.type("edit_username", "").tap("button_login");
		assertEquals("请输入" + s(R.string.login_prompt1), toast());
		phone.type("edit_username", PHONE).type("edit_pwd", "abc 12").tap("button_login");
		assertEquals(s(R.string.pwd) + "格式不正确", toast());
		phone.type("edit_pwd", "oldpw1").tap("button_login").settle(1000);
		assertEquals("用户名或密码错误", toast());
		assertEquals("", text(R.id.edit_pwd));
		phone.type("edit_pwd", PWD).tap("button_login").settle(1000);
		assertTrue(phone.top() instanceof MainActivity);
		assertTrue(((CompoundButton) view(R.id.radio2)).isChecked());
		assertEquals(PHONE, user().getPhone());
		assertEquals(PWD, SharedUtil.getAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.CURR_PWD));
		phone.tap("radio4");
		assertTrue(phone.texts().contains(s(R.string.info_prompt1)));
		assertTrue(phone.texts().contains(String.format(s(R.string.person_exp), "0")));
		phone.tap("info_prompt");
		assertTrue(phone.top() instanceof PersonInfoActivity);
	}

	/** Register from Login: the phone check, the code and its countdown, a wrong code, mismatched passwords, the terms. */
	@Test
	public void registerFromLogin() throws Exception {
		start().tap("radio4").tap("info_prompt").tap("bar_right_button");
		assertTrue(phone.top() instanceof RegisterActivity);
		phone.type("edit_phoneNum", "12345678901").tap("btn_getverifycode");
		assertEquals(s(R.string.login_prompt1) + "格式不正确", toast());
		assertNull(sms.code);
		phone.type("edit_phoneNum", PHONE).tap("btn_getverifycode").settle(1000);
		assertNotNull(sms.code);
		assertTrue(text(R.id.btn_getverifycode).matches("\\d+s"));
		assertFalse(view(R.id.btn_getverifycode).isClickable());
		phone.type("edit_verifycode", otherThan(sms.code)).type("edit_pwd", PWD).type("edit_pwd_repeat", PWD + "x")
				.tap("btn_register");
		assertEquals(s(R.string.verifycode_wrong), toast());
		phone.type("edit_verifycode", sms.code).tap("btn_register");
		assertEquals(s(R.string.pwddifferent), toast());
		phone.type("edit_pwd_repeat", PWD).tap("tv_rules");
		assertTrue(phone.top() instanceof WebViewActivity);
		assertTrue(phone.top().getIntent().getStringExtra("loading_url").endsWith("/homeHelper/html/terminal.html"));
		phone.back().tap("checkbox_agrrensug").tap("btn_register").settle(1000);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals(PHONE, user().getPhone());
		assertEquals(PWD, SharedUtil.getAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.CURR_PWD));
		assertTrue(PushManager.isPushEnabled(app));
		assertTrue("the chat logs in as the new user", chatLoggedIn());
		assertTrue(phone.texts().contains(s(R.string.info_prompt1)));
	}

	/** Forgotten password: the code, the new password twice (a mismatch first), then a log in with the new password. */
	@Test
	public void forgottenPasswordThenLogIn() {
		Backend.addUser(PHONE, PWD);
		start().tap("radio4").tap("info_prompt").tap("tv_forget");
		assertTrue(phone.top() instanceof ForgetPwdActivity);
		phone.type("edit_phoneNum", PHONE).tap("text_getverifycode").settle(1000);
		phone.type("edit_verifycode", sms.code).type("edit_new_pwd", "newpw1").type("edit_new_pwd_repeat", "newpw2")
				.tap("btn_sure");
		assertEquals(s(R.string.new_pwd_different), toast());
		phone.type("edit_new_pwd_repeat", "newpw1").tap("btn_sure").settle(1000);
		assertEquals("密码修改成功", toast());
		assertTrue(phone.top() instanceof LoginActivity);
		phone.type("edit_username", PHONE).type("edit_pwd", "newpw1").tap("button_login").settle(1000);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals(PHONE, user().getPhone());
	}

	/** Change the password, logged in at launch: the code, a too short password, then the new one stored with AES. */
	@Test
	public void changePasswordFromMy() {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		start().tap("radio4").tap("tv_reset_pwd");
		assertTrue(phone.top() instanceof ModifyPwdActivity);
		phone.tap("btn_getverifycode").settle(1000);
		assertTrue(text(R.id.btn_getverifycode).matches("\\d+s"));
		phone.type("edit_verifycode", sms.code).type("edit_new_pwd", "abc").type("edit_new_pwd_repeat", "abc")
				.tap("btn_resetpwd");
		assertEquals(s(R.string.new_pwd) + "格式不正确", toast());
		phone.type("edit_new_pwd", "newpw1").type("edit_new_pwd_repeat", "newpw1").tap("btn_resetpwd").settle(1000);
		assertTrue(phone.top() instanceof MainActivity);
		SharedPreferences user = prefs(FinalVarible.USER_SHARE);
		assertEquals("newpw1", SharedUtil.getAESInfo(user, FinalVarible.CURR_PWD));
		assertNotEquals("newpw1", user.getString(FinalVarible.CURR_PWD, ""));
	}

	/** Personal info from the My header: sex, birthday (a future one refused), QQ required, the email check; saved on leaving, the header refreshed. */
	@Test
	public void editPersonalInfo() throws Exception {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		start().tap("radio4");
		assertEquals(View.GONE, view(R.id.img_personinfo_ok).getVisibility());
		phone.tap("info_prompt");
		phone.tap("row_sex").set("ll_picker", s(R.string.app_women)).tap("btn_dialog_ok");
		assertEquals(s(R.string.app_women), text(R.id.tv_sex));
		phone.tap("row_birthday").set("datePicker", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-1-1").tap("button1");
		assertEquals(s(R.string.birthdary_time_lat), toast());
		assertEquals("", text(R.id.tv_birthday));
		phone.tap("row_birthday").set("datePicker", "1990-5-6").tap("button1");
		assertEquals("1990-05-06", text(R.id.tv_birthday));
		phone.type("edit_username", "张三").type("edit_address", "浙江省杭州市西湖区幸福路1号").type("edit_email", "someone@example").back();
		assertEquals(s(R.string.wechat_hint), toast());
		phone.type("edit_QQ", "12345").back();
		assertEquals(s(R.string.email) + "格式不正确", toast());
		phone.back(); // the edits are still unsaved, so a second back stays as well
		assertEquals("PersonInfoActivity", phone.top().getClass().getSimpleName());
		phone.type("edit_email", "someone@example.com").back().settle(1000);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals("someone@example.com", user().getEmail());
		assertEquals("0", user().getSex());
		assertEquals("12345", user().getQq());
		assertEquals("浙江省杭州市西湖区幸福路1号", user().getAddress()); // longer than a user name may be
		assertTrue(phone.texts().contains(s(R.string.info_prompt2)));
		assertEquals(View.VISIBLE, view(R.id.img_personinfo_ok).getVisibility());
	}

	/** The avatar from the camera, then from the gallery; each is uploaded and the user refreshed. */
	@Test
	public void avatarFromCameraAndGallery() throws Exception {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		start().tap("radio4").tap("info_prompt");
		// the phone's camera, gallery and crop screen answer; the picture is uploaded
		phone.tap("ll_heardpic").tap("btn_camera").settle(1500);
		String first = user().getPhoto();
		assertTrue(first, first.startsWith("upload/head/"));
		assertFalse("the camera's file is removed", new File(FileUtil.getTakepicPath(), "face.png").exists());
		phone.tap("ll_heardpic").tap("btn_gallery").settle(1500);
		assertNotEquals(first, user().getPhoto());
	}

	/** Log out after a confirm; back asks to leave (cancelled); the logged-out exit closes the app. */
	@Test
	public void logOutThenLeave() {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		start().tap("radio4");
		assertEquals(s(R.string.logout), text(R.id.tv_exit));
		phone.tap("tv_exit");
		assertTrue(phone.texts().contains(s(R.string.are_you_sure_to_exit)));
		phone.tap("btn_dialog_ok");
		assertNull(user());
		assertEquals("", SharedUtil.getAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.CURR_PWD));
		assertEquals(s(R.string.login), text(R.id.info_prompt));
		assertEquals(s(R.string.app_exit_title), text(R.id.tv_exit));
		Activity main = phone.top();
		phone.back();
		assertTrue(phone.texts().contains(s(R.string.app_exit_message)));
		phone.tap("btn_dialog_cancel");
		assertFalse(main.isFinishing());
		phone.tap("tv_exit");
		assertTrue(phone.texts().contains(s(R.string.app_exit_message)));
		phone.tap("btn_dialog_ok");
		assertTrue(main.isFinishing());
	}

	/** With no network at start the main screen offers the Wi-Fi settings. */
	@Test
	public void noNetworkAtStartOffersWifi() {
		new Phone().network(false);
		start();
		Dialog d = dialog();
		assertEquals(s(R.string.no_wifi_prompt), ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
		started();
		phone.tap("btn_dialog_ok");
		assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
	}

	/** The manifest's receiver gets the connectivity change and the chat login is redone. */
	@Test
	public void networkBackRedoesChatLogin() throws Exception {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		ChatServer.stop();
		start();
		assertFalse(chatLoggedIn());
		phone.network(false);
		ChatServer.start();
		phone.network(true);
		for (int i = 0; i < 20 && !chatLoggedIn(); i++) {
			phone.settle(300);
		}
		assertTrue(chatLoggedIn());
	}

	/** Push work starts at launch and the stored push ids are what the login sends. */
	@Test
	public void storedPushIdsAreSentAtLogin() {
		Backend.addUser(PHONE, PWD);
		saveUser(PWD);
		SharedUtil.commitAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.PUSH_ID, "ch-1");
		SharedUtil.commitAESInfo(prefs(FinalVarible.USER_SHARE), FinalVarible.PUSH_USER_ID, "pu-1");
		start();
		assertTrue(PushManager.isPushEnabled(app));
		assertEquals(PHONE, user().getPhone());
		assertEquals("ch-1,pu-1", Backend.pushIds(PHONE));
	}
}
