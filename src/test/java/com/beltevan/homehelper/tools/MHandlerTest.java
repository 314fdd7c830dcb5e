/*
 * Runs MHandler against an in-process backend that is started fresh for each test with one
 * registered account. It checks what the DataCallBack receives: the what code, the "data" and
 * "msg" strings in the bundle, and whether a reply was stored under the preferences key. Replies
 * are delivered on the main looper, so awaitReplies pumps that looper until the expected number
 * has arrived. When readCache is set and a copy is already stored, the stored copy is delivered
 * before the server's reply.
 */
package com.beltevan.homehelper.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.beltevan.homehelper.common.MHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import java.util.ArrayList;
import java.util.List;

/** MHandler against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MHandlerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Message> replies = new ArrayList<Message>();

	@Before
	public void startServer() {
		Backend.start();
		Backend.reset();
		// The posts below send password "wrong", not "secret1". userLogin.action therefore fails,
		// while getCity.action still succeeds.
		Backend.addUser("13800000000", "secret1");
	}

	private void post(String action, boolean readCache, SharedPreferences sp) {
		RequestParams params = new RequestParams();
		params.add("phone", "13800000000");
		params.add("password", "wrong");
		// A cache key "k" is passed only when a SharedPreferences is given. With null there is no
		// key, so nothing can be stored or replayed.
		new MHandler(app, action, params, readCache, sp, sp == null ? null : "k", true, false,
				new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						// The test asserts that every reply runs on the main thread. A reply on
						// another thread fails the assertion inside the callback.
						assertTrue(Looper.myLooper() == Looper.getMainLooper());
						replies.add(msg);
					}
				});
	}

	private void awaitReplies(int n) throws InterruptedException {
		// The loop is bounded by a 15-second deadline and pumps the looper every 20 ms. If too few
		// replies arrive, the test fails with a count mismatch instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		while (replies.size() < n && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(n, replies.size());
	}

	@Test
	public void successIsCachedAndReplayedFirst() throws InterruptedException {
		SharedPreferences sp = app.getSharedPreferences("base_share", 0);
		post("getCity.action", false, sp);
		awaitReplies(1);
		Bundle b = replies.get(0).getData();
		assertEquals(0, replies.get(0).what);
		assertTrue(b.getString("data").startsWith("["));
		assertEquals(b.getString("data"), sp.getString("k", null));

		post("getCity.action", true, sp);
		// The second post adds two replies, the cached copy and the fresh one, for a total of
		// three.
		awaitReplies(3);
		// the cached copy comes first, then the server's reply
		assertEquals(0, replies.get(1).what);
		assertEquals(b.getString("data"), replies.get(1).getData().getString("data"));
		assertEquals(0, replies.get(2).what);
	}

	@Test
	public void failuresStillCallBack() throws InterruptedException {
		SharedPreferences sp = app.getSharedPreferences("base_share", 0);
		post("userLogin.action", false, sp);
		awaitReplies(1);
		// A failed login gives what 3 with a non-empty msg and empty data, and nothing is written
		// under "k".
		assertEquals(3, replies.get(0).what);
		assertFalse(replies.get(0).getData().getString("msg").isEmpty());
		assertEquals("", replies.get(0).getData().getString("data"));
		assertFalse(sp.contains("k"));

		post("html/help.html", false, null);
		awaitReplies(2);
		// The html path gives what -3 with empty data.
		assertEquals(-3, replies.get(1).what);
		assertEquals("", replies.get(1).getData().getString("data"));
	}
}
