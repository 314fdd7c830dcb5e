/*
 * Drives the app under Robolectric through the Phone helper, covering the home screen and the
 * new-order flow. Each test starts the servers, resets the Backend and clears the shared user and
 * location, then taps, types and waits through the screens. It checks what is shown, the toasts,
 * log entries and the order JSON the Backend stored. The helpers build on each other: home()
 * launches past the guide, toOrderForm() goes from a home tile to the fault grid, logIn()
 * registers the user with Backend before typing, and until() polls in 200 ms steps. v() and text()
 * look up ids on whatever activity is on top, so they only work once the expected screen shows.
 */
package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.home.HomeFragment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import start.Phone;
import start.Servers;

/** Home jobs (ads, city, call, services, messages) and the new-order flow: describe, submit, confirm the contact. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderJobsTest {
	/**
	 * PWD is the password of every logIn; ADDRESS is both the fix sent by locate() and the
	 * destination the contact form must be prefilled with.
	 */
	private static final String PWD = "123456", ADDRESS = "浙江省杭州市西湖区文三路90号";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Assigned by home(); until(), v() and text() all go through it, so they need home() (directly
	 * or via toOrderForm) to have run first.
	 */
	private Phone phone;

	@Before
	public void setUp() {
		// CommParam is a singleton that outlives a test, so a user or location left by an earlier
		// test would skip the login screens and fill the labels these tests check.
		Servers.start();
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
		CommParam.getInstance().setMapLocation(null);
		// the tab of the last main screen (a static) would be restored at the chat login
		com.beltevan.homehelper.view.MainActivity.value = 0;
	}

	// ---------------------------------------------------------------- Home

	@Test
	public void adsRotateWithDotsAndOpenInWebView() throws Exception {
		home();
		ViewPager top = (ViewPager) v("viewpager_ad"), bot = (ViewPager) v("viewpager_ad_push");
		LinearLayout dots = (LinearLayout) v("circle_images");
		// The ad lists come from the Backend after launch, so the counts are polled: three top ads
		// and two bottom ads.
		until(() -> top.getAdapter().getCount() == 3 && bot.getAdapter().getCount() == 2);
		// One dot per top ad, and one per bottom ad in circle_images2.
		assertEquals(3, dots.getChildCount());
		assertEquals(2, ((LinearLayout) v("circle_images2")).getChildCount());
		// the first top ad, shown before the first turn, has a link
		phone.tap("viewpager_ad:0");
		assertEquals("WebViewActivity", phone.top().getClass().getSimpleName());
		assertTrue(phone.texts().contains("新用户注册送代金券"));
		assertTrue(shadowOf((android.webkit.WebView) v("webview")).getLastLoadedUrl().endsWith("html/help.html"));
		phone.back();
		// The current page before the wait; after 2500 ms of settling the rotation must have moved
		// it, and the dot at the new index must carry the circle_theme drawable.
		int before = top.getCurrentItem();
		phone.settle(2500);
		assertNotEquals(before, top.getCurrentItem());
		assertEquals(R.drawable.circle_theme, shadowOf(dots.getChildAt(top.getCurrentItem()).getBackground()).getCreatedFromResId());
	}

	@Test
	public void oneCachedAdKeepsItsRotationTaskAlive() throws Exception {
		// One ad cached in base_share under Index_ad_1, with the Backend stopped, so the pager can
		// only show that cached single entry.
		app.getSharedPreferences("base_share", Context.MODE_PRIVATE).edit()
				.putString("Index_ad_1", "[{\"id\":\"1\",\"title\":\"唯一广告\",\"url\":\"\",\"imgUrl\":\"\"}]").commit();
		Backend.stop();
		try {
			home().settle(2500);
			assertEquals(1, ((ViewPager) v("viewpager_ad")).getAdapter().getCount());
			// A single ad draws no dots at all.
			assertEquals(0, ((LinearLayout) v("circle_images")).getChildCount());
			// Reads the private rotation future by reflection; it must still be running even
			// though there is only one page to turn to.
			Future<?> rotation = field(homeFragment(), "future_top");
			assertFalse("the rotation task died", rotation.isDone());
		} finally {
			// Restarted in finally so the servers come back even when an assertion above fails.
			Servers.start();
		}
	}

	@Test
	public void cityLabelFromLocationAndPickedCity() throws Exception {
		home();
		locate();
		// The fix carries "杭州市", but the label shows the city without the suffix.
		assertEquals("杭州", text("bar_left_button2"));
		phone.tap("bar_left_button2");
		assertEquals("CitySelectActivity", phone.top().getClass().getSimpleName());
		assertEquals("杭州", text("tv_locationcity"));
		until(() -> phone.texts().contains("北京"));
		// Row 2 of the city list picks the city checked below, and picking closes the chooser back
		// to MainActivity.
		phone.row("lst_city", 2);
		assertEquals("MainActivity", phone.top().getClass().getSimpleName());
		assertEquals("广州", text("bar_left_button2"));
	}

	@Test
	public void callCustomerServiceAfterConfirmAndRecordIt() throws Exception {
		home().tap("bar_right_button2");
		assertTrue(phone.texts().contains(app.getString(R.string.kefu_tel)));
		// Cleared so that the log check below can only match the record made by this confirm.
		ShadowLog.clear();
		phone.tap("btn_dialog_ok");
		until(() -> logged("HttpMethodUtil", "addcallInfo 0"));
		Intent call = null;
		// Drains every started activity and keeps the last ACTION_CALL; if none was started, call
		// stays null and the check below fails with a NullPointerException.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_CALL.equals(i.getAction())) {
				call = i;
			}
		}
		assertEquals("tel:" + app.getString(R.string.kefu_tel), call.getDataString());
	}

	@Test
	public void tilesOpenCategoriesDetailsAndOrderForm() throws Exception {
		home();
		// The tile needs the category cache saved under frist_cate, so the tap waits until that
		// cache holds the category.
		until(() -> app.getSharedPreferences("base_share", Context.MODE_PRIVATE).getString("frist_cate", "").contains("开锁换锁"));
		phone.tap("tv_kshs");
		assertEquals("SecondCategoryActivity", phone.top().getClass().getSimpleName());
		until(() -> phone.texts().containsAll(java.util.Arrays.asList("开锁换锁", "开门锁", "换锁芯", "开保险柜")));
		phone.tap("tv_cateDetail");
		assertEquals("WebViewActivity", phone.top().getClass().getSimpleName());
		assertTrue(shadowOf((android.webkit.WebView) v("webview")).getLastLoadedUrl().contains("service.html?id="));
		// Row 1 of the subcategory list opens the order form, whose title joins category and
		// subcategory with a hyphen.
		phone.back().row("lst_category", 1);
		assertEquals("OrderInfo_oneActivity", phone.top().getClass().getSimpleName());
		assertEquals("开锁换锁-换锁芯", text("tv_category"));
		until(() -> ((AdapterView<?>) v("gv_faults")).getAdapter().getCount() == 4);
	}

	@Test
	public void messagesNeedLoginAndNoticeDotClearsOnTap() throws Exception {
		String me = "13900000010";
		home().tap("tv_my_message");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		logIn(me);
		assertEquals("MainActivity", phone.top().getClass().getSimpleName());
		assertEquals(View.GONE, v("tv_newpoint").getVisibility());
		// A message with no order id; the dot appears only after the app's next poll, hence the
		// wait.
		Backend.addMessage(me, null, "系统公告");
		until(() -> v("tv_newpoint").getVisibility() == View.VISIBLE);
		Activity main = phone.top();
		phone.tap("tv_my_message");
		assertEquals("MessageActivity", phone.top().getClass().getSimpleName());
		// Checked on the earlier main activity, since the message screen is now on top.
		assertEquals(View.GONE, main.findViewById(R.id.tv_newpoint).getVisibility());
	}

	// ---------------------------------------------------------------- new order

	@Test
	public void describeAndSubmitOrder() throws Exception {
		String me = "13900000011";
		toOrderForm();
		// Submitting while logged out opens the login screen, and logging in returns to the same
		// form.
		phone.tap("btn_submit_order");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		logIn(me);
		phone.tap("不通电");
		// Two days ahead at 10:00, with the shown time checked by pickTime.
		pickTime(2, 10, "00", true);
		phone.type("edit_remark", "下午两点后在家");
		record(3);
		assertEquals("3.0秒", text("tv_record_voice"));
		phone.tap("ll_voice");
		assertTrue(((AnimationDrawable) ((android.widget.ImageView) v("img_voice")).getDrawable()).isRunning());
		// Three pictures ticked and one dropped in the preview leave two thumbnails; tapping one
		// and confirming removes it, and the camera then adds one back.
		gallery();
		assertEquals(2, ((ViewGroup) v("ll_showpics")).getChildCount());
		phone.tap("ll_showpics:0").tap("btn_dialog_ok");
		assertEquals(1, ((ViewGroup) v("ll_showpics")).getChildCount());
		camera();
		phone.tap("btn_submit_order").tap("btn_dialog_ok");
		until(() -> phone.top().getClass().getSimpleName().equals("Orderinfo_twoActivity"));
		// The first order id of this user, and the JSON the Backend keeps for it.
		String id = Backend.orderIds(me).get(0), json = Backend.orderJson(id);
		assertTrue(json, json.contains("\"radioUrl\"") && json.contains("\"photo2Url\"") && json.contains("下午两点后在家"));
		assertTrue(json, json.contains("\"serviceType\":\"家电维修-空调维修\"") && json.contains("\"problemDescription\":\"不通电\""));
		assertNotEquals("", text("tv_ordernum"));
		// The fault summary joins the picked fault and the remark with a comma.
		assertEquals("不通电,下午两点后在家", text("tv_faults"));
	}

	@Test
	public void confirmContactClosesFlowAndListsOrder() throws Exception {
		String me = "13900000012";
		toOrderForm();
		phone.tap("btn_submit_order");
		logIn(me);
		locate();
		phone.tap("不制冷");
		pickTime(1, 9, "30", true);
		camera();
		phone.tap("btn_submit_order").tap("btn_dialog_ok");
		until(() -> phone.top().getClass().getSimpleName().equals("Orderinfo_twoActivity"));
		// Tapping the first thumbnail on the confirm screen opens it in a dialog.
		assertTrue("the photo opens enlarged", phone.tap("ll_showpics:0").screen().contains("(dialog)"));
		phone.back();
		// Contact name and phone are prefilled with the login phone, and the destination comes
		// from the location fix sent by locate().
		assertEquals(me, text("edit_contact"));
		assertEquals(me, text("edit_contact_tel"));
		assertEquals(ADDRESS, text("edit_contact_destination"));
		// a mistyped phone is refused
		phone.type("edit_contact_tel", "1390000000").tap("btn_sure");
		assertEquals("手机号格式不正确", toast());
		assertEquals("Orderinfo_twoActivity", phone.top().getClass().getSimpleName());
		phone.type("edit_contact", "王先生").type("edit_contact_tel", "0571-88886666").tap("btn_sure").tap("btn_dialog_ok");
		until(() -> phone.top().getClass().getSimpleName().equals("MainActivity"));
		assertEquals(app.getString(R.string.send_order_suc), toast());
		String json = Backend.orderJson(Backend.orderIds(me).get(0));
		// The stored order has state "0" and the edited contact, and the orders tab (radio3) then
		// lists it.
		assertTrue(json, json.contains("\"orderState\":\"0\"") && json.contains("王先生") && json.contains("0571-88886666"));
		phone.tap("radio3");
		until(() -> phone.texts().toString().contains("空调维修"));
	}

	@Test
	public void formChecksInOrderAndPastTimeRefused() throws Exception {
		toOrderForm();
		phone.tap("btn_submit_order");
		logIn("13900000013");
		phone.tap("btn_submit_order");
		// Each submit is refused on the first check still unmet, in the order the form tests them:
		// time, fault, remark, then picture.
		assertEquals(app.getString(R.string.book_time_hint), toast());
		// Today at 00:00 has already passed, so the time is refused and tv_time stays empty; kept
		// is false because no time is shown.
		pickTime(0, 0, "00", false);
		assertEquals(app.getString(R.string.book_time_past), toast());
		assertEquals("", text("tv_time"));
		pickTime(2, 8, "05", true);
		phone.tap("btn_submit_order");
		assertEquals(app.getString(R.string.please_select_fault), toast());
		phone.tap("其他");
		phone.type("edit_remark", "坏了").tap("btn_submit_order");
		assertEquals(app.getString(R.string.remark_hint), toast());
		phone.type("edit_remark", "").tap("btn_submit_order");
		assertEquals(app.getString(R.string.submit_order_to_remark_hint), toast());
		phone.type("edit_remark", "外机有异响").tap("btn_submit_order");
		assertEquals(app.getString(R.string.please_submit_relat_pic), toast());
		camera();
		// The fourth picture is refused with a toast and only three thumbnails are kept.
		camera();
		camera();
		camera();
		assertEquals(app.getString(R.string.take_pic_prompt), toast());
		assertEquals(3, ((ViewGroup) v("ll_showpics")).getChildCount());
	}

	@Test
	public void voiceNoteKeepsTwoToSixtySecondsAndLongPressDeletes() throws Exception {
		toOrderForm();
		// One second is refused as too short and 61 seconds as too long; neither leaves an
		// audioName.
		record(1);
		assertEquals(app.getString(R.string.record_time_too_short), toast());
		record(61);
		assertEquals(app.getString(R.string.record_time_too_long), toast());
		assertEquals(null, field(phone.top(), "audioName"));
		phone.hold("ll_voice", 5000, 100).settle(100); // slid aside: given up
		assertEquals(null, field(phone.top(), "audioName"));
		record(5);
		assertEquals("5.0秒", text("tv_record_voice"));
		// A long press on a kept note asks to delete it, and confirming resets the length to "0秒"
		// and clears audioName.
		phone.longPress("ll_voice");
		assertTrue(phone.texts().contains(app.getString(R.string.delete_voice)));
		phone.tap("btn_dialog_ok");
		assertEquals("0秒", text("tv_record_voice"));
		assertEquals(null, field(phone.top(), "audioName"));
	}

	// ---------------------------------------------------------------- helpers

	private Phone home() {
		// Launches, turns the guide to its third page, where the open button shows, and taps it.
		phone = new Phone().launch().page("contentPager", 2).tap("btn_open");
		return phone;
	}

	private void toOrderForm() {
		home().tap("tv_jdwx");
		// The appliance tile lists four subcategories; row 0 opens the form, whose fault grid is
		// ready once all five faults have loaded.
		until(() -> ((AdapterView<?>) v("lst_category")).getCount() == 4);
		phone.row("lst_category", 0);
		until(() -> ((AdapterView<?>) v("gv_faults")).getCount() == 5);
	}

	private void logIn(String me) {
		// Registered with Backend before typing so that the login is accepted.
		Backend.addUser(me, PWD);
		phone.type("edit_username", me).type("edit_pwd", PWD).tap("button_login");
		// Waits for both the shared user and the login screen closing, since either can happen
		// first.
		until(() -> CommParam.getInstance().getUserInfo() != null && !phone.top().getClass().getSimpleName().equals("LoginActivity"));
	}

	/** The fix as the location device gives it, to the location service that the app runs. */
	private void locate() {
		// locate() only has an effect once the main screen has started the location service.
		assertTrue(SystemUtil.isServiceRunning(app, LocationService.class.getName()));
		Servers.locate("杭州市", ADDRESS, 30.2741, 120.1551);
		phone.settle(200);
	}

	/** Picks in the booking-time wheels the day `days` from today at hour:minute. */
	private void pickTime(int days, int hour, String minute, boolean kept) throws Exception {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// The picker value lists the wheel values separated by commas; MONTH is zero-based, hence
		// +1, and the hour is zero-padded, so 8 gives "08时". The minute is passed as text so that
		// "05" keeps its zero.
		phone.tap("row_time").set("ll_picker", c.get(Calendar.YEAR) + "年," + (c.get(Calendar.MONTH) + 1) + "月,"
				+ c.get(Calendar.DAY_OF_MONTH) + "日," + String.format(Locale.US, "%02d时", hour) + "," + minute + "分");
		phone.tap("btn_dialog_ok");
		if (kept) {
			// The shown time pads only hour and minute, so two days ahead at 8 with "05" reads
			// year-month-day with an unpadded month and day, then " 08:05".
			assertEquals(String.format(Locale.US, "%d-%d-%d %02d:%s", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH), hour, minute), text("tv_time"));
		}
	}

	/** Holds the voice button for the given seconds: the phone's microphone records meanwhile. */
	private void record(int seconds) {
		// The hold is in milliseconds (3 s gives 3000), and the short settle lets the app handle
		// the release.
		phone.hold("ll_voice", seconds * 1000L).settle(100);
	}

	/** Add a picture, camera: the phone's camera app takes it. */
	private void camera() {
		phone.tap("img_addpic").tap("btn_camera");
	}

	/** Add pictures, gallery: tick the phone's three pictures, drop the first in the preview, complete. */
	private void gallery() {
		phone.tap("img_addpic").tap("btn_gallery");
		assertEquals("CheckImgActivity", phone.top().getClass().getSimpleName());
		phone.tap("gv_check_img:0").tap("gv_check_img:1").tap("gv_check_img:2").tap("tv_preview");
		assertEquals("ImgPreviewActivity", phone.top().getClass().getSimpleName());
		phone.tap("img_preview_gallery:0").tap("img_preview_top_complete");
		assertEquals("OrderInfo_oneActivity", phone.top().getClass().getSimpleName());
	}

	private HomeFragment homeFragment() {
		// Searches the fragments of the activity on top; it fails unless the home fragment is
		// among them.
		for (Fragment f : phone.top().getFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				return (HomeFragment) f;
			}
		}
		throw new AssertionError("no home fragment");
	}

	/** Lets the app and its servers work until the condition holds (at most 15 s). */
	private void until(java.util.function.BooleanSupplier done) {
		// 75 rounds of 200 ms give the 15 s limit; the final assert reports a condition still
		// false at the end.
		for (int i = 0; i < 75 && !done.getAsBoolean(); i++) {
			phone.settle(200);
		}
		assertTrue(done.getAsBoolean());
	}

	private View v(String id) {
		// getIdentifier resolves the id name at run time and returns 0 for an unknown name, so a
		// wrong name or a screen without that view fails here, with the id as the message.
		View v = phone.top().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
		assertNotNull(id, v);
		return v;
	}

	private String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	/** The text of the latest toast (ToastView shows its text in a custom view). */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Null when no toast was shown yet; otherwise the text is read from the message view
		// inside the toast's custom layout.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
	}

	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only an exact message matches, not a prefix.
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only the fields of one class, so the loop climbs the superclasses;
		// the unchecked cast fails only where the caller uses the value.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
