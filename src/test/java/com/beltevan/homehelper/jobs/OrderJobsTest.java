/*
 * Tests the Orders tab end to end on Robolectric. Orders are created straight over HTTP, in the
 * same multipart form the app posts, and pushed to a state with Backend.advanceOrder; the test
 * then logs in through the UI and checks the lists, swipe delete, voice playback, progress,
 * detail, cancel, pay and assess screens. After screen actions the server's order state is read
 * back through Backend and parsed into OrderInfo. Views are looked up by id name among shown views
 * only, so hidden pages never match; setUp resets the backend, user and payment stubs before each
 * test.
 */
package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/** Order jobs: the order lists, delete, voice, progress, detail, cancel, pay and assess. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	private static final String PHONE = "13800000011", PWD = "123456";
	/**
	 * Backend's id for the test user, from addUser, sent as contacts and userId.
	 */
	private String uid;
	/**
	 * Phone of the current test; view, texts and toast read its top activity.
	 */
	private Phone p;

	@Before
	public void serve() throws InterruptedException {
		// the port is shared with other test runs on this machine: wait until it is ours
		for (int i = 0;; i++) {
			try {
				Servers.start();
				break;
			} catch (IllegalStateException e) {
				// Gives up on the 302nd failed start, after 301 sleeps of 2 s (about 602 s); any
				// other exception fails at once.
				if (i > 300) throw e;
				Thread.sleep(2000);
			}
		}
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
		// Both online payment stubs are set for each test; with these values the Alipay and WeChat
		// attempts in the pay test end with the 未付款 toast.
		billing.PaymentStep.setTestPaid(false);
		com.tencent.mm.sdk.openapi.IWXAPI.setTestErrCode(-2);
		uid = Backend.addUser(PHONE, PWD);
	}

	@After
	public void leaveChat() {
		// the app logged in to chat: later tests expect an empty room
		ChatServer.stop();
	}

	/** Submits and confirms an order as the two order screens post them; returns its id. */
	private String order(String remark, boolean media) throws Exception {
		// bookedTime is Unix seconds one hour ahead; voiceTime 7 is shown in rows as 7秒. The id
		// from submit is then confirmed with contact name, phone and address.
		String id = post("appOrderManange!submitOrder", media, "contacts", uid, "serviceTypeId", "1-2",
				"serviceTypeName", "家电维修-空调维修", "problemDescription", "不制冷", "content", remark, "source",
				"android", "bookedTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600), "voiceTime", "7");
		post("appOrderManange!confirmOrder", false, "id", id, "contactsName", "王五", "phone", PHONE, "address", "文三路1号");
		return id;
	}

	/**
	 * Steps advanceOrder until it returns the wanted state, so state must be one it reaches from a
	 * confirmed order, such as "1", "3" or "4" here; the price is passed on every step.
	 */
	private String order(String price, String state) throws Exception {
		String id = order("", false);
		while (!Backend.advanceOrder(id, price).equals(state)) ;
		return id;
	}

	/** Posts an action as multipart, as the app does; returns the id in the reply's data. */
	private static String post(String action, boolean media, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(FinalVarible.URL + action).openConnection();
		c.setDoOutput(true);
		// The fixed boundary XyZ separates the parts, and each name/value pair becomes one field,
		// so kv must have an even length.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n");
		if (media) // 7 s of AMR: 350 frames (with no data, 1 byte each)
			for (String f : new String[] { "radio\"; filename=\"v.amr", "photo1\"; filename=\"p.jpg" })
				b.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + f + "\"\r\n\r\n#!AMR\n" + "|".repeat(350) + "\r\n");
		try (OutputStream o = c.getOutputStream()) {
			// The closing boundary --XyZ-- ends the body; UTF-8 keeps the Chinese values intact.
			o.write((b + "--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Any reply without code 0 fails the test, with the reply as the message.
		assertTrue(reply, reply.contains("\"code\":0"));
		// Returns the first quoted numeric id in the reply, or null if there is none.
		Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(reply);
		return m.find() ? m.group(1) : null;
	}

	/** From the launcher: the guide, the main screen, login, the Orders tab. */
	private Phone orders() {
		// Tapping Orders before login brings up the login screen typed into next; radio3 is tapped
		// again after login to show the Orders tab.
		p = new Phone().launch().page("contentPager", 2).tap("btn_open").tap("radio3");
		p.type("edit_username", PHONE).type("edit_pwd", PWD).tap("button_login").settle(1000);
		return p.tap("radio3");
	}

	private String texts() {
		return String.join("|", p.texts());
	}

	private String state(String id) {
		return new Gson().fromJson(Backend.orderJson(id), OrderInfo.class).getOrderState();
	}

	private <T extends View> T view(String idName) {
		// Resolves the id name in the app's resources and searches the top window. It returns null
		// for views that are absent or not shown, which the assertNull checks rely on.
		return shown(p.top().getWindow().getDecorView(), p.top().getResources().getIdentifier(idName, "id", p.top().getPackageName()));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T shown(View v, int id) {
		// Depth-first: the view itself first, then each child in order; the first shown match
		// wins.
		if (v.getId() == id && v.isShown()) return (T) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = shown(((ViewGroup) v).getChildAt(i), id);
			if (t != null) return t;
		}
		return null;
	}

	private int rows(String list) {
		ListView l = view(list);
		// Header and footer views are subtracted, so only order rows are counted.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private String toast() {
		// Reads the message text of the latest toast; if no toast was shown since the last reset,
		// this throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void listsShowRowsByTabPageRefreshAndReload() throws Exception {
		// first plus ten more makes 11 waiting orders (the tenth with voice and photo); order("",
		// "1") adds a twelfth, taken by an engineer.
		String first = order("", false);
		for (int i = 1; i < 11; i++) order("备注" + i, i == 10);
		order("", "1");
		orders();
		// A row reads as number, state, type, problem with the remark appended after a comma,
		// voice length, then pay state.
		assertTrue(texts(), texts().matches(".*订单号：\\d+\\|订单状态:已接单\\|服务类型：家电维修-空调维修\\|不制冷\\|未付款.*"));
		assertTrue(texts().contains("订单状态:待接单|服务类型：家电维修-空调维修|不制冷,备注10|7秒|未付款"));
		// Pages hold 10: 10 rows, then 12, then no more.
		assertEquals(10, rows("list_order"));
		p.more("list_order");
		assertEquals(12, rows("list_order"));
		p.more("list_order");
		assertEquals(12, rows("list_order"));
		assertTrue(texts().contains("没有更多了"));

		// pull to refresh shows a new order first, and page 0 again (not yet confirmed: no order message reloads the list)
		post("appOrderManange!submitOrder", false, "contacts", uid, "serviceTypeId", "1-2", "serviceTypeName", "家电维修-空调维修",
				"problemDescription", "不制冷", "content", "新订单");
		((ListView) view("list_order")).setSelection(0);
		p.pull("list_order");
		assertEquals(10, rows("list_order"));
		assertTrue(texts().contains("不制冷,新订单"));

		// the typed tabs: sent pages on; another tab then shows its own orders only
		p.tap("radio_order_sended");
		assertEquals(10, rows("listview_order"));
		Backend.stop(); // a page that fails to load is asked for again
		p.more("listview_order").settle(9000);
		Backend.start();
		assertEquals(10, rows("listview_order"));
		p.more("listview_order");
		assertEquals(12, rows("listview_order"));
		p.tap("radio_order_received");
		// Only the order advanced to "1" is received, and none waits for comments.
		assertEquals(1, rows("listview_order"));
		assertTrue(texts().contains("订单状态:已接单"));
		p.tap("radio_wait_comments");
		assertEquals(0, rows("listview_order"));

		// back on the Orders tab ("fresh_order") both lists show the engineer's progress
		Backend.advanceOrder(first, null);
		p.tap("radio1").tap("radio3").tap("radio_order_received");
		assertEquals(2, rows("listview_order"));
	}

	@Test
	public void turnedOrdersTabStillAsksBeforeDeleting() throws Exception {
		Backend.invalidateOrder(order("作废", false));
		// rotate recreates the activity, so radio3 is tapped again before swiping row 0 to reach
		// its 删除 action.
		orders().rotate().tap("radio3").swipe("list_order", 0).tap("删除");
		assertTrue(texts().contains("确定删除"));
	}

	@Test
	public void deleteOnlyFinishedOrdersAfterConfirm() throws Exception {
		String invalid = order("作废", false);
		Backend.invalidateOrder(invalid);
		String open = order("进行中", false);
		orders();
		// Row 0 is the open order, submitted last, since lists put the newest first; deleting it
		// brings up no dialog.
		p.swipe("list_order", 0).tap("删除");
		assertFalse("no delete for an open order", p.screen().contains("(dialog)"));
		p.swipe("list_order", 1).tap("删除");
		assertTrue(texts().contains("确定删除"));
		p.tap("btn_dialog_cancel");
		assertEquals(2, rows("list_order"));
		p.swipe("list_order", 1).tap("删除");
		// Confirming removes the invalidated order on the server as well, leaving only the open
		// one.
		p.tap("btn_dialog_ok");
		assertEquals(1, rows("list_order"));
		assertFalse(texts().contains("作废"));
		assertEquals(1, Backend.orderIds(PHONE).size());
		assertEquals(open, Backend.orderIds(PHONE).get(0));
	}

	@Test
	public void voiceNotePlaysFromItsRow() throws Exception {
		order("有语音", true);
		order("也有语音", true);
		orders();
		assertTrue(texts().contains("7秒"));
		// The path list:row:child taps the voice area of row 1.
		p.tap("list_order:1:ll_voice");
		ListView list = view("list_order");
		// Child 2 holds the tapped row and child 1 the other one; only the tapped row animates.
		assertFalse("the first row stays", ((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.img_voice)).getDrawable() instanceof AnimationDrawable);
		AnimationDrawable playing = (AnimationDrawable) ((android.widget.ImageView) list.getChildAt(2).findViewById(R.id.img_voice)).getDrawable();
		assertTrue(playing.isRunning());
		// 8000 ms outlasts the 7 s note, so playback ends and the animation stops.
		p.pass(8000);
		assertFalse("stops at the end", playing.isRunning());
	}

	@Test
	public void progressShowsTheStagesReached() throws Exception {
		order("", "3");
		orders().tap("tv_status");
		assertTrue(texts(), texts().startsWith("返回|订单进度|订单号：|2"));
		String[] reached = { "tv_marktime", "tv_arrivetime" }, not = { "tv_reparitime", "tv_paytime", "tv_finishtime" };
		// Reached stages show a time as yyyy-MM-dd HH:mm, and the later stages stay empty.
		for (String t : reached) assertTrue(t, ((TextView) view(t)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		for (String t : not) assertEquals(t, "", ((TextView) view(t)).getText().toString());
	}

	@Test
	public void detailShowsOrderThenEngineerAndPrice() throws Exception {
		String id = order("请尽快", true);
		orders();
		Backend.stop(); // the detail fails to load: its chat button waits for it
		// settle(9000) gives the failing request time to end; the chat tap then leaves
		// OrderdetailActivity on top.
		p.row("list_order", 0).settle(9000).tap("bar_right_button2");
		assertEquals("OrderdetailActivity", p.top().getClass().getSimpleName());
		Backend.start();
		p.back().row("list_order", 0);
		assertTrue(texts(), texts().matches("返回\\|订单详情\\|\\d+\\|待接单\\|王五\\|13800000011\\|文三路1号\\|家电维修-空调维修\\|"
				+ "\\d{4}-.*\\|不制冷\\|备注：\\|请尽快\\|7秒\\|取消订单\\|返回"));
		// One thumbnail, for the one photo part posted with media.
		assertEquals(1, ((ViewGroup) view("ll_showpics")).getChildCount());
		while (!Backend.advanceOrder(id, "88.5").equals("4")) ;
		p.back().row("list_order", 0);
		assertTrue(texts(), texts().endsWith("|价格：|88.5|工程师：|张师傅|服务评价|5.0★|去付款"));
		assertNull("no cancel once under way", view("btn_1"));
		assertNull("no payment yet", view("tb_pay_info"));
	}

	@Test
	public void cancelAfterConfirmAndListsRefresh() throws Exception {
		String id = order("", "1");
		orders().row("list_order", 0).tap("btn_1");
		assertTrue(texts().contains("确定取消该订单吗？"));
		p.tap("btn_dialog_cancel");
		assertEquals("1", state(id));
		p.tap("btn_1").tap("btn_dialog_ok");
		// Confirming moves the state from "1" to "7", shown as 已取消, and removes btn_1; the list
		// shows the new state on return.
		assertEquals("7", state(id));
		assertTrue(texts().contains("已取消"));
		assertNull(view("btn_1"));
		p.back();
		assertTrue(texts().contains("订单状态:已取消"));
	}

	@Test
	public void payWithVoucherBalanceAndCash() throws Exception {
		String id = order("120", "4");
		// A 50元 recharge; rechargePaid marks it paid, so the balance is 50.
		post("appOrderManange!recharge", false, "userId", uid, "money", "50元", "rechargeWay", "0");
		Backend.rechargePaid(PHONE);
		orders().row("list_order", 0).tap("btn_2");
		assertTrue(texts(), texts().contains("|王五|13800000011|家电维修-空调维修|"));
		assertTrue(texts().contains("120.0元|使用代金券|账户余额：50.0|使用余额|还需支付120.0元"));
		// Opens the voucher choice, picks one, returns and ticks it: a 10元 voucher, so 120 − 10 =
		// 110 is still due.
		p.tap("tv_djq_use").tap("radio_ischeck").tap("bar_right_button").tap("checkbox_djq");
		assertTrue(texts().contains("10元代金券|账户余额：50.0|使用余额|还需支付110.0元"));
		// Ticking the balance uses all 50: 110 − 50 = 60 still due.
		p.tap("checkbox_vm_account");
		assertTrue(texts().contains("|50.0|还需支付60.0元"));
		// Typing 30 instead leaves 80 in cash (120 − 10 − 30); the balance falls from 50 to 20 and
		// the state becomes "5".
		p.type("edit_use_vmaccount", "30").tap("check_paycash").tap("btn_sure").tap("btn_dialog_ok");
		assertEquals("OrderdetailActivity", p.top().getClass().getSimpleName());
		assertTrue(texts(), texts().contains("待评价|") && texts().contains("|余额支付|30|代金券|10|现金支付|80|"));
		assertEquals(20, Backend.balance(PHONE), 0.001);
		assertEquals("5", state(id));
		p.back();
		assertTrue(texts().contains("订单状态:待评价|服务类型：家电维修-空调维修|不制冷|已付款"));
	}

	@Test
	public void payChecksAmountsAndOneWayAndOnlineStaysUnpaid() throws Exception {
		String small = order("40", "4"), big = order("120", "4");
		post("appOrderManange!recharge", false, "userId", uid, "money", "50元", "rechargeWay", "0");
		Backend.rechargePaid(PHONE);
		// Row 0 is big (120), submitted later; btn_sure with no way chosen toasts the amount still
		// due.
		orders().row("list_order", 0).tap("btn_2").tap("btn_sure");
		assertEquals("还需支付120.0元", toast());
		// 60 exceeds the 50 balance, and so does 50.5; both are cleared from the field.
		p.tap("checkbox_vm_account").type("edit_use_vmaccount", "60");
		assertEquals("输入金额不能大于账户余额", toast());
		assertEquals("", ((TextView) view("edit_use_vmaccount")).getText().toString());
		p.type("edit_use_vmaccount", "50.5");
		assertEquals("", ((TextView) view("edit_use_vmaccount")).getText().toString());
		Locale language = Locale.getDefault();
		// Under a German default locale the dotted amount still parses: 120 − 20.5 = 99.5.
		Locale.setDefault(Locale.GERMANY); // a decimal comma
		try {
			p.type("edit_use_vmaccount", "20.5");
			assertTrue(texts(), texts().contains("还需支付99.5元"));
		} finally {
			Locale.setDefault(language);
		}
		// Unticking the balance and then ticking Alipay and then WeChat leaves only WeChat
		// checked, since one way is chosen at a time.
		p.tap("checkbox_vm_account").tap("check_payalipay").tap("check_paywechat");
		assertFalse(((CheckBox) view("check_payalipay")).isChecked());
		p.tap("check_paywechat"); // tapped again, it stays the chosen way
		assertTrue(((CheckBox) view("check_paywechat")).isChecked());
		p.tap("check_payalipay").tap("btn_sure").tap("btn_dialog_ok").settle(1000);
		assertEquals("未付款", toast());
		// Reset so the second check reads a new toast, not the first one again.
		ShadowToast.reset();
		p.tap("check_paywechat").tap("btn_sure").tap("btn_dialog_ok");
		assertEquals("未付款", toast());
		assertEquals("OrderPayActivity", p.top().getClass().getSimpleName());
		assertEquals("4", state(big));
		// A failed online payment leaves payState "0" and the balance untouched at 50.
		assertTrue(Backend.orderJson(big).contains("\"payState\":\"0\""));
		assertEquals(50, Backend.balance(PHONE), 0.001);

		// the balance covers all: no way may be picked, and it is paid at once
		p.back().back().row("list_order", 1).tap("btn_2").tap("checkbox_vm_account").type("edit_use_vmaccount", "45");
		assertEquals("输入金额不能大于应付金额", toast());
		// Unticking and ticking the balance again takes 40 of the 50, so nothing is left and cash
		// may not be picked.
		p.tap("checkbox_vm_account").tap("checkbox_vm_account").tap("check_paycash");
		assertEquals("无需再支付", toast());
		p.tap("btn_sure").tap("btn_dialog_ok");
		assertEquals("5", state(small));
		// 50 − 40 = 10 is left, and the order moves to "5".
		assertEquals(10, Backend.balance(PHONE), 0.001);
		assertTrue(texts().contains("|余额支付|40|"));
	}

	@Test
	public void assessMovesOrderToFinished() throws Exception {
		String id = order("120", "4");
		// Pays the 120 in cash through the payment action, which puts the order in "5", waiting
		// for comments.
		post("saveMyPayment.action", false, "orderId", id, "phone", PHONE, "price", "120", "isVirtualAccount", "1",
				"cashPayment", "120");
		orders().tap("radio_wait_comments").row("listview_order", 0).tap("btn_2");
		assertTrue(texts(), texts().matches("返回\\|服务评价\\|张师傅\\|\\d+\\|\\d{4}-.*\\|提交"));
		// Ratings 4, 3 and 5; cancelling the confirm dialog leaves the state at "5".
		p.set("ratingBar_jishu", "4").set("ratingBar_service", "3").set("ratingBar_integrity", "5").tap("btn_submit").tap("btn_dialog_cancel");
		assertEquals("5", state(id));
		p.tap("btn_submit").tap("btn_dialog_ok");
		// Confirming submits the ratings: state "6", shown as 已完成, and the service rating stays at
		// 3.
		assertEquals("6", state(id));
		assertTrue(texts().contains("已完成"));
		assertEquals(3, ((RatingBar) view("ratingBar_service")).getRating(), 0);
		p.back();
		// The finished order is gone from the waiting-for-comments list.
		assertEquals(0, rows("listview_order"));
	}
}
