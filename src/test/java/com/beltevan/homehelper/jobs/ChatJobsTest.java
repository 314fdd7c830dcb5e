/*
 * Runs chat tests end to end. A saved user is logged in at launch through start.Phone, and orders
 * are made by posting forms to the backend over HTTP. An engineer peer logs in to the chat server
 * through a Glacier2 router, with a callback that queues every message it receives. Each test
 * drives screens with Phone taps, typing and settle calls, then checks the peer's inbox, the
 * on-screen texts, the t_msg table and notifications. setUp resets the backend and the logged-in
 * user. tearDown closes screens, destroys the peer's communicator and stops the chat server.
 */
package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Chat.ChatRoomCallbackPrxHelper;
import Chat.ChatSessionPrx;
import Chat.ChatSessionPrxHelper;
import Chat._ChatRoomCallbackDisp;
import Models.MessageI;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.Msg;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.view.MainActivity;
import com.beltevan.homehelper.view.my.MessageActivity;
import com.beltevan.homehelper.view.order.ChatActivity;
import com.google.gson.JsonParser;

import dao.MsgDaoImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/** Chat jobs: the chat session, chat about an order, incoming messages and the notification. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * The peer logs in as ENGINEER. The app is expected to send under its own id, "402_" plus the
	 * phone number.
	 */
	private static final String PHONE = "13900001234", PWD = "abc123", ENGINEER = "401_131123456789";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only when peer() runs, which is why tearDown checks it for null before destroying it.
	 */
	private Ice.Communicator peerIce;
	/**
	 * receiveMsg fills this on Ice's dispatch thread while the test thread polls it with a
	 * timeout, hence a blocking queue.
	 */
	private final BlockingQueue<MessageI> peerInbox = new LinkedBlockingQueue<MessageI>();
	private Phone phone;

	@Before
	public void setUp() {
		Servers.start();
		Backend.reset();
		// Clears any user a previous test left in the CommParam singleton, so the app's login
		// state comes only from what this test sets up.
		CommParam.getInstance().setUserInfo(null);
	}

	@After
	public void tearDown() {
		// close the screens, so that none stays subscribed to the event bus for the next test
		for (int i = 0; phone != null && i < 9; i++) {
			try {
				phone.top().finish();
				phone.settle(50);
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}
		if (peerIce != null) {
			peerIce.destroy();
		}
		// Stops the chat server after every test, including the ones that stopped and restarted it
		// themselves.
		ChatServer.stop();
	}

	/** A user saved by an earlier log in, so that the app logs in again at its start. */
	private String savedUser() {
		// addUser returns the user's backend id, which the tests compare with the uid stored in
		// t_msg.
		String id = Backend.addUser(PHONE, PWD);
		// "is_first" set to "1" marks the guide as seen, so launch goes straight on to auto-login.
		app.getSharedPreferences("base_share", 0).edit().putString("is_first", "1").commit();
		// The name and password go through SharedUtil's AES helpers under USER_SHARE, where the
		// app looks for a saved login at start.
		SharedUtil.commitAESInfo(app.getSharedPreferences(FinalVarible.USER_SHARE, 0), FinalVarible.CURR_NAME, PHONE);
		SharedUtil.commitAESInfo(app.getSharedPreferences(FinalVarible.USER_SHARE, 0), FinalVarible.CURR_PWD, PWD);
		return id;
	}

	private static String post(String action, String form) throws Exception {
		// setDoOutput makes the request a POST carrying the URL-encoded form.
		HttpURLConnection c = (HttpURLConnection) new URL(FinalVarible.URL + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// Reads Result.data.id from the JSON reply. A reply of any other shape throws and
			// fails the test.
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("Result").getAsJsonObject("data").get("id").getAsString();
		}
	}

	/** An order the user submitted and confirmed (state 0); returns its id. */
	private static String order(String userId) throws Exception {
		// Submits an order with the user as contacts. The Chinese fields are URL-encoded as UTF-8.
		String id = post("appOrderManange!submitOrder", "contacts=" + userId + "&serviceTypeId=3&serviceTypeName="
				+ URLEncoder.encode("空调维修", "UTF-8") + "&problemDescription=" + URLEncoder.encode("不制冷", "UTF-8"));
		// Confirms the same order with contact name, phone and address, which puts it in state 0
		// as the helper's comment says.
		post("appOrderManange!confirmOrder", "id=" + id + "&contactsName=" + URLEncoder.encode("王先生", "UTF-8")
				+ "&phone=" + PHONE + "&address=" + URLEncoder.encode("文三路1号", "UTF-8"));
		// The id returned by submitOrder is the orderNo the chat later carries.
		return id;
	}

	/** The engineer logs in to the chat server with a callback keeping what the app sends it. */
	private void peer(String user) throws Exception {
		peerIce = Ice.Util.initialize();
		// Uses the same chat_host string as the app, so the peer reaches the same router.
		Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.checkedCast(peerIce.stringToProxy(app.getString(R.string.chat_host)));
		// Opens a session as the given user with an empty password and casts it to the chat
		// session interface.
		ChatSessionPrx peer = ChatSessionPrxHelper.uncheckedCast(router.createSession(user, ""));
		// An adapter bound to the router lets the server call the peer back over the router's own
		// connection.
		Ice.ObjectAdapter adapter = peerIce.createObjectAdapterWithRouter("Peer", router);
		// Activated before setCallback so calls can be dispatched as soon as the server holds the
		// proxy.
		adapter.activate();
		// The callback's identity takes the router's client category, which the router needs to
		// route calls back to this peer.
		peer.setCallback(ChatRoomCallbackPrxHelper.uncheckedCast(adapter.add(new _ChatRoomCallbackDisp() {
			public void init(String[] ids, Ice.Current current) { }
			public void send(long when, String nick, String content, Ice.Current current) { }
			public void join(long when, String nick, Ice.Current current) { }
			public void leave(long when, String nick, Ice.Current current) { }
			// Only receiveMsg is recorded. Every other callback is ignored.
			public void receiveMsg(MessageI m, Ice.Current current) { peerInbox.add(m); }
			public void receiveMsgs(MessageI[] ms, Ice.Current current) { }
			public void receiveHeart(long internalId, Ice.Current current) { }
		}, new Ice.Identity(Ice.Util.generateUUID(), router.getCategoryForClient()))));
	}

	private List<Msg> stored(String orderId) {
		// Returns all stored messages for one order in insert order, oldest first.
		return new MsgDaoImpl(app).rawQuery("select * from t_msg where orderNo=? order by idInt", new String[] { orderId });
	}

	/** The text of the latest toast (ToastView puts it in its own view). */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
	}

	private static void enter(Phone phone) {
		// Presses Enter in the message box, then waits a second so any send and its network round
		// trip can finish.
		phone.top().findViewById(R.id.edit_msg_content).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		phone.settle(1000);
	}

	@Test
	public void chatAboutAnOrderFromTheOrderList() throws Exception {
		String userId = savedUser();
		String orderId = order(userId);
		peer(ENGINEER);
		phone = new Phone().launch().settle(1500);
		assertTrue(phone.top() instanceof MainActivity);
		phone.tap("radio3").settle(1000).tap("img_chat");
		assertTrue(phone.top() instanceof ChatActivity);
		View send = phone.top().findViewById(R.id.btn_send);
		// The send button stays hidden while the box is empty, and stays hidden for text made only
		// of spaces.
		assertFalse(send.isShown());
		phone.type("edit_msg_content", "   ");
		assertFalse(send.isShown());
		phone.type("edit_msg_content", "师傅几点到？");
		assertTrue(send.isShown());
		phone.tap("btn_send").settle(1000);
		// Waits up to 5 s. A null here would fail on the next line.
		MessageI got = peerInbox.poll(5, TimeUnit.SECONDS);
		assertEquals("师傅几点到？", got.msg);
		assertEquals(orderId, got.orderNo);
		assertEquals("402_" + PHONE, got.sendId);
		assertEquals("", ((EditText) phone.top().findViewById(R.id.edit_msg_content)).getText().toString());
		// Row 1 of the list shows the own-message layout for the text just sent.
		assertEquals(View.VISIBLE, ((ListView) phone.top().findViewById(R.id.listview_chat)).getChildAt(1).findViewById(R.id.linear_my).getVisibility());

		// The engineer's reply is pushed to the app through the chat server.
		Backend.engineerSays(orderId, "半小时后到");
		phone.settle(1000);
		List<String> texts = phone.texts();
		// The reply's text sits directly after the question on screen.
		assertEquals(texts.indexOf("师傅几点到？") + 1, texts.indexOf("半小时后到"));
		assertEquals(View.VISIBLE, ((ListView) phone.top().findViewById(R.id.listview_chat)).getChildAt(2).findViewById(R.id.linear_other).getVisibility());
		List<Msg> s = stored(orderId);
		assertEquals(2, s.size());
		// The wire time is in milliseconds and the stored time in seconds, e.g. 1700000060123
		// becomes 1700000060.
		assertEquals(got.sendTime / 1000, s.get(0).getSendTime());
		// Both rows are stored under the user's id. The reply is stored with state 0 because the
		// chat was open when it came.
		assertEquals(userId + "," + userId + ",0", s.get(0).getUid() + "," + s.get(1).getUid() + "," + s.get(1).getState());
	}

	@Test
	public void historyUnreadFirstThenLatestFivePullLoadsOlder() throws Exception {
		String userId = savedUser();
		String other = order(userId), orderId = order(userId);
		MsgDaoImpl dao = new MsgDaoImpl(app);
		for (int i = 1; i <= 12; i++) {
			Msg m = new Msg();
			m.setUid(userId);
			m.setOrderNo(orderId);
			// The messages are one minute apart, from 1700000060 for 旧1 to 1700000720 for 旧12.
			m.setSendTime(1700000000L + i * 60);
			m.setSendType("3");
			m.setSendId(ENGINEER);
			m.setMsg("旧" + i);
			dao.insert(m);
		}
		peer(ENGINEER);
		phone = new Phone().launch().settle(1500);
		// from the order's detail
		phone.tap("radio3").settle(1000).row("list_order", 0).settle(1000).tap("bar_right_button2");
		assertTrue(phone.top() instanceof ChatActivity);
		// Opening shows the latest five, 旧8 to 旧12, so 旧7 is not yet on screen.
		assertTrue(phone.texts().containsAll(Arrays.asList("旧8", "旧12")));
		assertFalse(phone.texts().contains("旧7"));
		// Pulling the list down loads the older rows 旧1 to 旧7.
		phone.pull("listview_chat");
		assertTrue(phone.texts().containsAll(Arrays.asList("旧1", "旧2", "旧3")));
		// 旧11 comes ten minutes after 旧1, so it shows its time however often its row is bound
		ListView chat = (ListView) phone.top().findViewById(R.id.listview_chat);
		// The chat list wraps its adapter, so positions here count only message rows: position 10
		// is 旧11.
		android.widget.Adapter rows = ((android.widget.HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		for (int bound = 0; bound < 2; bound++) {
			// The row is bound twice with no convertView, and the time must show both times.
			assertEquals(View.VISIBLE, rows.getView(10, null, chat).findViewById(R.id.text_time).getVisibility());
		}

		// blank Enter is refused with the prompt; Enter sends the text
		enter(phone);
		// A blank Enter shows the publish_promt toast and sends nothing.
		assertEquals(app.getString(R.string.publish_promt), toast());
		phone.type("edit_msg_content", "在吗");
		enter(phone);
		assertEquals("在吗", peerInbox.poll(5, TimeUnit.SECONDS).msg);
		// The empty inbox shows that the earlier blank Enter sent nothing.
		assertTrue(peerInbox.isEmpty());

		// another order's message is not shown here, and stays unread
		Backend.engineerSays(other, "别的订单");
		phone.settle(1000);
		assertFalse(phone.texts().contains("别的订单"));
		// State 1 means unread. The message for another order stays unread while this chat is
		// open.
		assertEquals(1, stored(other).get(0).getState());

		// messages received while the chat is closed are shown, alone, when it opens, then read
		phone.back().back();
		Backend.engineerSays(orderId, "新1");
		Backend.engineerSays(orderId, "新2");
		phone.settle(1000).tap("img_chat");
		List<String> texts = phone.texts();
		assertTrue(texts.containsAll(Arrays.asList("新1", "新2")));
		// When unread messages exist, opening the chat shows only them.
		assertFalse(texts.contains("旧12") || texts.contains("在吗"));
		// Opening the chat marks those messages read.
		assertEquals(0, dao.rawQuery("select * from t_msg where state=1 and orderNo=?", new String[] { orderId }).size());
		phone.back().tap("img_chat");
		// With nothing unread, opening the chat shows the usual history again.
		assertTrue(phone.texts().containsAll(Arrays.asList("旧11", "旧12", "在吗", "新1", "新2")));
	}

	@Test
	public void noticeAndOrderMessagesNotifyAndRefresh() throws Exception {
		String userId = savedUser();
		phone = new Phone().launch().settle(1500);
		// The new-message dot is hidden before any message arrives.
		assertFalse(phone.top().findViewById(R.id.tv_newpoint).isShown());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// A notice with no order.
		Backend.addMessage(PHONE, null, "系统公告");
		phone.settle(1000);
		assertTrue(phone.top().findViewById(R.id.tv_newpoint).isShown());
		assertEquals(1, shadowOf(nm).size());
		// The notice raises notification id 1.
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(app.getString(R.string.new_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notice is not stored in t_msg under an empty order number.
		assertTrue(stored("").isEmpty());

		// the engineer's step sends an order message, which reloads the order list
		String orderId = order(userId);
		phone.tap("radio3").settle(1000);
		assertTrue(phone.texts().toString().contains(app.getString(R.string.order_status_1)));
		// Clears the notice's notification so the next size check counts only the order message's.
		nm.cancelAll();
		// Advancing the order makes the backend send an order message, which makes the app reload
		// the order list.
		Backend.advanceOrder(orderId, null);
		phone.settle(1500);
		assertTrue(phone.texts().toString().contains(app.getString(R.string.order_staus_1_2)));
		assertEquals(1, shadowOf(nm).size());

		// tapping the notification opens the messages
		shadowOf(nm).getNotification(1).contentIntent.send();
		phone.settle();
		assertTrue(phone.top() instanceof MessageActivity);
		assertEquals(1, phone.top().getIntent().getIntExtra("flag", 0));
	}

	@Test
	public void chatLoginAfterTheLoginScreenReportsErrorsAndIsRedoneWhenTheNetworkReturns() throws Exception {
		String userId = Backend.addUser(PHONE, PWD), orderId = order(userId);
		app.getSharedPreferences("base_share", 0).edit().putString("is_first", "1").commit();
		// The chat server is down, so the chat login after the manual login fails.
		ChatServer.stop();
		phone = new Phone().launch().settle(1000);
		phone.tap("radio4").tap("info_prompt");
		phone.type("edit_username", PHONE).type("edit_pwd", PWD).tap("button_login").settle(1500);
		assertTrue(phone.top() instanceof MainActivity);
		// phone.screen() is used as the failure message. The error dialog shows "Error" and the
		// exception name.
		assertTrue(phone.screen(), phone.texts().contains("Error"));
		assertTrue(phone.screen(), phone.texts().toString().contains("ConnectFailedException"));
		// button1 is the dialog's positive button.
		phone.tap("button1");

		ChatServer.start();
		// The network coming back makes the app redo the chat login.
		phone.network(true).settle(1000);
		Backend.engineerSays(orderId, "您好");
		phone.settle(1000);
		List<Msg> s = stored(orderId);
		assertEquals(1, s.size());
		// The message is stored for the user as unread (state 1) because no chat screen is open.
		assertEquals(userId + ",1", s.get(0).getUid() + "," + s.get(0).getState());
	}
}
