/*
 * The first test goes through the main screen: it waits for the activity to handle FRESH, takes
 * the bound service by reflection, checks the replayed user list, then has a second user push a
 * message and checks it reaches EventBus on the main thread, as does the reply to the service's
 * own send. The second test drives login directly and checks the listener calls and error text.
 * waitFor is the shared wait that lets main-looper work run.
 */
package com.beltevan.homehelper.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Chat.Callback_ChatSession_sendMsg;
import Chat.ChatSessionPrx;
import Chat.ChatSessionPrxHelper;
import Models.MessageI;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.UserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import server.ChatServer;

/** The chat client against the in-JVM chat server: login, pushed messages, sending, login errors. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
	private static final String PHONE = "13800000001";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Object> got = new ArrayList<Object>();
	private MessageI pushed;
	private Thread pushedOn;

	/** MainActivityParent as MainActivity extends it. */
	public static class Main extends MainActivityParent {
		/**
		 * -1 until a message arrives, so the wait cannot pass before processMessage runs.
		 */
		int what = -1;

		@Override
		public void processMessage(Message message) {
			what = message.what;
		}
	}

	/**
	 * EventBus finds this by its MessageI parameter; the thread is kept to check where delivery
	 * happened.
	 */
	@Subscriber
	private void rec(MessageI m) {
		pushed = m;
		pushedOn = Thread.currentThread();
	}

	@After
	public void tearDown() {
		// Also runs for the test that never registered; stopping the server lets the next test
		// start fresh.
		EventBus.getDefault().unregister(this);
		ChatServer.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so work
		// posted to it from other threads runs under Robolectric.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static MessageI chat(String from, String toIds, String text) {
		MessageI m = new MessageI();
		m.orderNo = "201501010001";
		m.sendType = "3";
		m.sendId = from;
		m.toIds = toIds;
		m.msg = text;
		return m;
	}

	@Test
	public void mainScreenLogsInAndPushedMessageReachesEventBus() throws Exception {
		ChatServer.stop(); // an empty room
		ChatServer.start();
		CommParam.getInstance().setUserInfo(new Gson().fromJson("{\"id\":\"7\",\"phone\":\"" + PHONE + "\"}", UserInfo.class));
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Continues only after the activity has handled a message whose what is FRESH.
		waitFor(() -> main.what == FinalVarible.FRESH);
		// the service that the main screen started and bound
		java.lang.reflect.Field bound = MainActivityParent.class.getDeclaredField("_service");
		bound.setAccessible(true);
		ChatService service = (ChatService) bound.get(main);

		// the server's init(users) is replayed to a listener added later
		service.addChatRoomListener(new ChatRoomListener() {
			public void init(List<String> users) { got.add(users); }
			public void join(long when, String user) { }
			public void leave(long when, String user) { }
			public void send(long when, String user, String message) { }
			public void error() { }
			public void inactivity() { }
		}, true);
		// The room holds only this client, whose chat id is "402_" followed by the phone.
		assertEquals("[[402_" + PHONE + "]]", got.toString());

		// a second chat user sends to "402_"+phone
		EventBus.getDefault().register(this);
		Ice.Communicator peer = Ice.Util.initialize();
		try {
			Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.checkedCast(peer.stringToProxy(app.getString(R.string.chat_host)));
			ChatSessionPrx from = ChatSessionPrxHelper.uncheckedCast(router.createSession("401_131123456789", ""));
			// end_sendMsg blocks until the server has answered the send.
			from.end_sendMsg(from.begin_sendMsg(chat("401_131123456789", "402_" + PHONE, "师傅到了")));
			waitFor(() -> pushed != null);
			assertEquals("师傅到了", pushed.msg);
			assertEquals("401_131123456789", pushed.sendId);
			// The message came in on an Ice thread but reached the subscriber on the main thread.
			assertSame(Looper.getMainLooper().getThread(), pushedOn);

			// and the service's own sendMsg answers on the UI thread
			service.sendMsg(chat("402_" + PHONE, "null|401_131123456789", "好的"), new Callback_ChatSession_sendMsg() {
				public void response(long sendTime) { got.add(Thread.currentThread() == Looper.getMainLooper().getThread()); }
				public void exception(Ice.LocalException ex) { got.add(ex); }
				public void exception(Ice.UserException ex) { got.add(ex); }
			});
			// got already holds the user list, so the second entry is the send outcome.
			waitFor(() -> got.size() == 2);
			// true means the response ran on the main thread; an exception would be stored instead
			// and fail here.
			assertEquals(true, got.get(1));
		} finally {
			peer.destroy();
		}
	}

	@Test
	public void failedLoginIsReportedWithItsText() throws Exception {
		ChatService service = Robolectric.setupService(ChatService.class);
		service.setSessionListener(new SessionListener() {
			public void onLoginInProgress() { got.add("progress"); }
			public void onConnectConfirm() { }
			public void onLoginError() { got.add("error"); }
			public void onLogin() { got.add("login"); }
			public void onLoginStart(Service s) { }
		});
		// no server running
		service.login(app.getString(R.string.chat_host), "402_" + PHONE, "", false);
		waitFor(() -> got.contains("error"));
		// progress comes before error, and login is never reported.
		assertEquals("[progress, error]", got.toString());
		// The stored error text is the assertion message, so it shows if the exception name is
		// missing.
		assertTrue(service.getLoginError(), service.getLoginError().contains("ConnectFailedException"));

		// the server refuses an empty user name
		ChatServer.start();
		got.clear();
		service.login(app.getString(R.string.chat_host), " ", "", false);
		waitFor(() -> got.contains("error"));
		// The full refusal text from session creation is kept as the login error.
		assertEquals("Session creation failed: user id is empty", service.getLoginError());
	}
}
