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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** MHandler against a tiny loopback server that answers by the action's name. */
@RunWith(RobolectricTestRunner.class)
public class MHandlerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private volatile String lastRequest;
	private final List<Message> replies = new ArrayList<Message>();

	@Before
	public void startServer() throws IOException, InterruptedException {
		// the app's host maps to 127.0.0.1:8787; wait a while if the backend stand-in holds the port
		for (int i = 0; server == null; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8787), 0);
			} catch (BindException e) {
				if (i == 60) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
		server.createContext("/homeHelper/", this::answer);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		lastRequest = ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String body = path.endsWith("ok.action")
				? "{\"Result\":{\"code\":0,\"msg\":\"\",\"data\":[{\"name\":\"北京\"}],\"page\":{\"page\":1,\"numberOfPage\":2}}}"
				: path.endsWith("bad.action") ? "{\"Result\":{\"code\":3,\"msg\":\"密码错误\",\"data\":null}}" : "<html>";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void post(String action, boolean readCache, SharedPreferences sp) {
		RequestParams params = new RequestParams();
		params.add("phone", "13800000000");
		new MHandler(app, action, params, readCache, sp, sp == null ? null : "k", true, false,
				new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						assertTrue(Looper.myLooper() == Looper.getMainLooper());
						replies.add(msg);
					}
				});
	}

	private void awaitReplies(int n) throws InterruptedException {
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
		post("ok.action", false, sp);
		awaitReplies(1);
		assertEquals("POST phone=13800000000", lastRequest);
		Bundle b = replies.get(0).getData();
		assertEquals(0, replies.get(0).what);
		assertEquals("[{\"name\":\"北京\"}]", b.getString("data"));
		assertEquals("{\"page\":1,\"numberOfPage\":2}", b.getString("page"));
		assertEquals("", b.getString("msg"));
		assertEquals(b.getString("data"), sp.getString("k", null));

		post("ok.action", true, sp);
		awaitReplies(3);
		// the cached copy comes first, without a page, then the server's reply
		assertEquals(0, replies.get(1).what);
		assertEquals("[{\"name\":\"北京\"}]", replies.get(1).getData().getString("data"));
		assertFalse(replies.get(1).getData().containsKey("page"));
		assertTrue(replies.get(2).getData().containsKey("page"));
	}

	@Test
	public void failuresStillCallBack() throws InterruptedException {
		SharedPreferences sp = app.getSharedPreferences("base_share", 0);
		post("bad.action", false, sp);
		awaitReplies(1);
		assertEquals(3, replies.get(0).what);
		assertEquals("密码错误", replies.get(0).getData().getString("msg"));
		assertEquals("", replies.get(0).getData().getString("data"));
		assertFalse(sp.contains("k"));

		post("junk.action", false, null);
		awaitReplies(2);
		assertEquals(-3, replies.get(1).what);
		assertEquals("", replies.get(1).getData().getString("data"));
	}
}
