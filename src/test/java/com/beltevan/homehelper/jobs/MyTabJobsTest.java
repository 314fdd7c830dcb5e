/*
 * Exercises the My tab from a cold launch. myTab() passes the guide and selects the tab, and
 * login() registers a user with Backend, taps a job that needs a login and logs in. Each test then
 * drives the screens through Phone and checks screen text, toasts, list row counts and Backend
 * state. Some setup goes through HTTP GETs sent by get() to the backend's action paths, so data
 * enters the way the app's own requests would. setUp resets the Backend and the shared user, and
 * tearDown stops ChatServer because a logged-in main screen joins the chat.
 */
package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.PayInfo;
import com.beltevan.homehelper.service.AppUpdateService;
import com.beltevan.homehelper.tools.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

import billing.PaymentStep;
import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/** The My tab's jobs (messages, account, recharge, feedback, invite, help, about, version check), from the launcher against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
	/**
	 * The account every login() creates, and the key the Backend queries use.
	 */
	private static final String PHONE = "13700001313";

	@Before
	public void setUp() {
		Servers.start();
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
	}

	@After
	public void tearDown() {
		ChatServer.stop(); // the logged-in user leaves the chat room for the tests that follow
	}

	/** From the launcher to the My tab, not logged in. */
	private static Phone myTab() {
		// The settle lets the main screen finish its launch requests, including the version check
		// whose result the version tests read on the My tab.
		Phone p = new Phone().launch().page("contentPager", 2).tap("btn_open").settle(1500);
		return p.tap("radio4");
	}

	/** A My-tab job needs a login: the tap opens the login screen, and logging in returns to My. */
	private static Phone login() {
		Backend.addUser(PHONE, "123456");
		// Invite is only a trigger for the login screen; after logging in, the app returns to My.
		Phone p = myTab().tap("tv_invitefriends");
		assertTop(p, "LoginActivity");
		return p.type("edit_username", PHONE).type("edit_pwd", "123456").tap("button_login").settle(1000);
	}

	private static void assertTop(Phone p, String activity) {
		// Failing with the screen dump shows what was on top instead of just the wrong class name.
		if (!activity.equals(p.top().getClass().getSimpleName())) fail(p.screen());
	}

	private static void assertSees(Phone p, String text) {
		String s = p.screen();
		assertTrue(s, s.contains(text));
	}

	private static String get(String action) throws Exception {
		// Reads the whole response as UTF-8, and try-with-resources closes the stream.
		try (InputStream in = new URL("http://www.helper-app.example:8787/homeHelper/" + action).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static int rows(ListView l) {
		// Counts only the data rows: for example, 10 items with one header and one footer give
		// getCount() 12, and this returns 10.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The list of page n of the message pager (pages are added in order). */
	private static RefreshListView tab(Phone p, int n) {
		ViewPager vp = (ViewPager) p.top().findViewById(R.id.vp_message);
		return (RefreshListView) vp.getChildAt(n).findViewById(R.id.listview_order);
	}

	@Test
	public void messagesPageDeleteOpenTheOrderAndReportReadOnLeaving() throws Exception {
		Phone p = login();
		String uid = CommParam.getInstance().getUserInfo().getId();
		// Twelve plain messages plus one tied to an order submitted by GET make 13 unread, shown
		// 10 per page.
		for (int i = 1; i <= 12; i++) Backend.addMessage(PHONE, null, "消息" + i);
		get("appOrderManange!submitOrder?contacts=" + uid + "&serviceTypeId=2&serviceTypeName=x&problemDescription=y");
		String orderId = Backend.orderIds(PHONE).get(0);
		String msgId = Backend.addMessage(PHONE, orderId, "订单消息");

		p.tap("tv_my_message").settle();
		assertTop(p, "MessageActivity");
		RefreshListView unread = tab(p, 0);
		assertEquals(10, rows(unread));
		p.more("listview_order");
		assertEquals(13, rows(unread));

		p.longRow("listview_order", 1).tap("btn_dialog_cancel"); // changes her mind: the message stays
		assertEquals(13, rows(unread));
		// The second long press is confirmed, leaving 12 rows.
		p.longRow("listview_order", 1);
		assertSees(p, "确定删除该消息吗？");
		p.tap("btn_dialog_ok");
		assertSees(p, "toast: 删除成功");
		assertEquals(12, rows(unread));

		// Row 0 holds the order message: opening it passes the order id as data and the message id
		// as data1.
		p.row("listview_order", 0).settle(1000);
		assertTop(p, "OrderdetailActivity");
		assertEquals(orderId, p.top().getIntent().getStringExtra("data"));
		assertEquals(msgId, p.top().getIntent().getStringExtra("data1"));
		p.back();
		assertTop(p, "MessageActivity");
		p.tap("bar_left_button").settle(1000); // leaving reports the unread rows it showed

		p.tap("tv_my_message").settle();
		// Reopened, the unread page is empty and the 12 read messages page again as 10, then 12
		// after loading more.
		assertEquals(0, rows(tab(p, 0)));
		assertEquals(10, rows(tab(p, 1)));
		p.page("vp_message", 1).more("listview_order");
		assertEquals(12, rows(tab(p, 1)));
	}

	@Test
	public void accountShowsBalanceAndPagesPaymentsVouchersAndAwardsWithoutRepeats() throws Exception {
		Phone p = login();
		String uid = CommParam.getInstance().getUserInfo().getId(), code = CommParam.getInstance().getUserInfo().getColumn1();
		for (int i = 10; i < 35; i++) { // 25 invited friends: 25 awards of 5
			get("sendSecurityCode.action?phone=139000000" + i);
			get("registerSave.action?phone=139000000" + i + "&userCustom.password=123456&invitationCode=" + code
					+ "&securityCode=" + Backend.lastCode());
		}
		for (int i = 0; i < 22; i++) { // 22 paid recharges of 50
			get("appOrderManange!recharge?userId=" + uid + "&money=50&rechargeWay=0");
			// Marks the recharge just created as paid, so it counts toward the balance.
			Backend.rechargePaid(PHONE);
		}
		Backend.addVoucher(PHONE, 20, 30);

		p.tap("tv_account").settle();
		assertTop(p, "MyAccountActivity");
		// 22 recharges of 50 plus 25 awards of 5 give 1100 + 125 = 1225.
		assertSees(p, "账户余额：1225");
		RefreshListView pays = (RefreshListView) p.top().findViewById(R.id.listview_order);
		// Payments page 20 at a time, then 22; their 22 distinct order numbers show the second
		// page repeats none of the first.
		assertEquals(20, rows(pays));
		p.more("listview_order");
		assertEquals(22, rows(pays));
		Set<String> numbers = new HashSet<String>();
		for (int i = 0; i < 22; i++) numbers.add(((PayInfo) pays.getItemAtPosition(i + pays.getHeaderViewsCount())).getOrderNumber());
		assertEquals(22, numbers.size());

		p.tap("radio_daijinquan").settle();
		// The voucher list is a plain ListView and is expected to show two rows.
		assertEquals(2, rows((ListView) p.top().findViewById(R.id.listview_djq)));

		p.tap("radio_jiangli").settle();
		RefreshListView awards = (RefreshListView) p.top().findViewById(R.id.listview_order);
		// Awards page the same way: 20, then the remaining 5 to reach 25.
		assertEquals(20, rows(awards));
		p.more("listview_order");
		assertEquals(25, rows(awards));
		p.more("listview_order"); // the last page: no more requests, no repeats
		assertEquals(25, rows(awards));
		assertSees(p, "没有更多了");
	}

	@Test
	public void rechargeAsksAmountUnpaidKeepsBalancePaidCountsOnceBackConfirms() throws Exception {
		Phone p = login().tap("tv_account").settle().tap("btn_recharge");
		assertTop(p, "RechargeActivity");
		p.tap("tv_alipay");
		// Paying before an amount is picked is refused with a toast.
		assertSees(p, "toast: 请选择充值金额");
		p.tap("tv_rechargemony").set("ll_picker", "100").tap("btn_dialog_ok");
		assertEquals("100", ((TextView) p.top().findViewById(R.id.tv_rechargemony)).getText().toString());

		// Both payment channels report unpaid, and the Backend balance stays at 0.
		p.tap("tv_alipay").settle(1500);
		assertSees(p, "toast: 未付款");
		p.tap("tv_wechat").settle(1500);
		assertSees(p, "toast: 未付款");
		assertEquals(0.0, Backend.balance(PHONE), 0);

		// Back asks before dropping the recharge, and cancelling keeps the recharge screen.
		p.back();
		assertSees(p, "确定放弃充值吗？");
		p.tap("btn_dialog_cancel");
		assertTop(p, "RechargeActivity");

		// Reset in finally so that payment stays unpaid for later tests even if the tap throws.
		PaymentStep.setTestPaid(true);
		try {
			p.tap("tv_alipay").settle(1500);
		} finally {
			PaymentStep.setTestPaid(false);
		}
		assertTop(p, "MyAccountActivity");
		// Two paid marks still give 100, so the single recharge of 100 is counted once.
		Backend.rechargePaid(PHONE);
		Backend.rechargePaid(PHONE);
		assertEquals(100.0, Backend.balance(PHONE), 0);

		// A second recharge with the picker confirmed unchanged; back asks again and confirming
		// returns to the account screen.
		p.tap("btn_recharge").tap("tv_rechargemony").tap("btn_dialog_ok").back().tap("btn_dialog_ok");
		assertTop(p, "MyAccountActivity");
	}

	@Test
	public void feedbackNeedsTextCountsTo120AsksBeforeDiscardAndSubmits() {
		Phone p = login().tap("tv_feedback");
		assertTop(p, "FeedBackActivity");
		p.tap("bar_right_button");
		assertSees(p, "toast: 请输入反馈内容");
		StringBuilder text = new StringBuilder();
		// 13 copies of a 10-character phrase make 130 characters; the field keeps only 120 and the
		// counter reads 120/120.
		for (int i = 0; i < 13; i++) text.append("水管漏水需要师傅上门");
		p.type("feedbackContent", text.toString());
		assertEquals(120, ((TextView) p.top().findViewById(R.id.feedbackContent)).length());
		assertSees(p, "120/120");
		p.back();
		assertSees(p, "确定放弃编辑吗？");
		// Cancelling the discard keeps the text, and submitting returns to the main screen with a
		// toast.
		p.tap("btn_dialog_cancel").tap("btn_submit").settle();
		assertSees(p, "toast: 反馈成功，谢谢！");
		assertTop(p, "MainActivity");
	}

	@Test
	public void inviteCopiesTheCodeHelpShowsThePageAboutOpens() throws Exception {
		Phone p = login();
		// column1 holds the invitation code, the same value used as invitationCode when friends
		// register in the account test.
		String content = "我的邀请码:" + CommParam.getInstance().getUserInfo().getColumn1();
		p.tap("tv_invitefriends");
		assertSees(p, content);
		p.tap("btn_dialog_ok");
		assertSees(p, "toast: 邀请码已复制");
		// The copied clip must equal the dialog text exactly.
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(content, cm.getPrimaryClip().getItemAt(0).getText().toString());

		p.tap("tv_help");
		assertTop(p, "WebViewActivity");
		assertSees(p, "帮助中心");
		WebView web = (WebView) p.top().findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("/homeHelper/html/help.html"));
		try (InputStream in = new URL(url).openStream()) { // the page is there to show
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>帮助</h2>"));
		}
		p.back().tap("tv_about");
		assertTop(p, "AboutActivity");
		// About shows version 1.0, the installed version the version tests compare against.
		assertSees(p, "版本：1.0");
		p.tap("bar_left_button");
		assertTop(p, "MainActivity");
	}

	@Test
	public void newerVersionAsksThenDownloadsTheApk() throws Exception {
		// Version 2 is newer than the installed one, so the My tab reports a new version right
		// after launch.
		Backend.setVersion(2);
		Phone p = myTab();
		assertSees(p, "发现新版本");
		p.tap("tv_versoncontrol");
		assertSees(p, "立即更新");
		p.tap("btn_dialog_ok");
		Application app = RuntimeEnvironment.getApplication();
		Intent install = null;
		// Up to 50 rounds of 200 ms, about 10 s, for the download to finish and start the install.
		for (int i = 0; i < 50 && install == null; i++) {
			p.settle(200);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		p.settle(100);
		assertFalse(SystemUtil.isServiceRunning(app, AppUpdateService.class.getName())); // it stops itself
		// The install intent must point at this file on external storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "HomeHelper/家帮手.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// The downloaded file must open as a zip with a manifest entry, i.e. a complete package.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
		}
	}

	@Test
	public void sameVersionSaysLatest() {
		// Version 1 equals the installed one, so the tab says it is the latest and a tap shows the
		// same in a dialog.
		Backend.setVersion(1);
		Phone p = myTab();
		assertSees(p, "已是最新版本");
		p.tap("tv_versoncontrol");
		assertSees(p, "(dialog)");
		assertSees(p, "已是最新版本");
		p.tap("btn_dialog_ok");
	}
}
