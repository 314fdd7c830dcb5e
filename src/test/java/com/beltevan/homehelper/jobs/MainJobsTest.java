package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.chat.ChatService;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.LoginActivity;
import com.beltevan.homehelper.view.MainActivity;
import com.beltevan.homehelper.view.WelcomeActivity;
import com.beltevan.homehelper.view.home.HomeFragment;
import com.beltevan.homehelper.view.my.MyFragment;
import com.beltevan.homehelper.view.near.NearFragment;
import com.beltevan.homehelper.view.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/** Main jobs: the first-run guide, auto-login at launch (after the version check) and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
	private static final String PHONE = "13900000008";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Activity> mains = new ArrayList<Activity>();

	@Before
	public void setUp() {
		Servers.start();
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
		MainActivity.value = 0;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof MainActivity) mains.add(a);
			}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	/** The chat sessions of a logged-in main screen end with the test. */
	@After
	public void tearDown() {
		ChatServer.stop();
	}

	/** A later launch: the guide was dismissed; with a phone, that user is saved as the login path saves it. */
	private Phone launchLater(String phone, String pwd) {
		SharedUtil.commitInfo(app.getSharedPreferences("base_share", Context.MODE_PRIVATE), "is_first", "1");
		if (phone != null) {
			SharedPreferences user = app.getSharedPreferences("user_share", Context.MODE_PRIVATE);
			SharedUtil.commitAESInfo(user, "current_username", phone);
			SharedUtil.commitAESInfo(user, "current_pwd", pwd);
		}
		Phone p = new Phone().launch();
		for (int i = 0; i < 20 && !(p.top() instanceof MainActivity); i++) p.settle(200);
		return p.settle();
	}

	private static boolean shown(Activity main, Class<? extends Fragment> type) {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f) && !f.isHidden()) return true;
		}
		return false;
	}

	private static int count(Activity main, Class<? extends Fragment> type) {
		int n = 0;
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) n++;
		}
		return n;
	}

	private static boolean checked(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	/** Three guide pages with dots; the open button shows only on the last page and opens the main screen. */
	@Test
	public void firstRunGuideLeadsToMainScreen() {
		Phone p = new Phone().launch();
		Activity w = p.top();
		assertTrue(w instanceof WelcomeActivity);
		assertEquals(3, ((LinearLayout) w.findViewById(R.id.circle_images)).getChildCount());
		View open = w.findViewById(R.id.btn_open);
		assertEquals(View.GONE, open.getVisibility());
		p.page("contentPager", 2);
		assertEquals(View.VISIBLE, open.getVisibility());
		p.page("contentPager", 1).pass(100);
		assertEquals(View.GONE, open.getVisibility());
		p.page("contentPager", 2).tap("btn_open").settle();
		assertTrue(p.top() instanceof MainActivity);
		assertTrue(p.texts().containsAll(List.of("首页", "附近", "订单", "我的")));
		assertTrue(shown(p.top(), HomeFragment.class));
		assertEquals(1, mains.size());
		assertEquals("1", app.getSharedPreferences("base_share", Context.MODE_PRIVATE).getString("is_first", ""));
	}

	/** A saved user is logged in at launch, and the main screen opens once with chat and location started. */
	@Test
	public void autoLoginWithSavedUserOpensMainLoggedIn() {
		Backend.addUser(PHONE, "secret8");
		Phone p = launchLater(PHONE, "secret8");
		assertTrue(p.top() instanceof MainActivity);
		assertEquals(PHONE, p.top().getIntent().getStringExtra("data"));
		assertEquals(PHONE, CommParam.getInstance().getUserInfo().getPhone());
		assertEquals(1, mains.size());
		assertTrue(SystemUtil.isServiceRunning(app, LocationService.class.getName()));
		assertTrue(SystemUtil.isServiceRunning(app, ChatService.class.getName()));
	}

	/** No saved user, or a saved password the backend refuses: main opens once, logged out. */
	@Test
	public void launchWithoutUsableSavedUserOpensMainLoggedOut() {
		Phone p = launchLater(null, null);
		assertTrue(p.top() instanceof MainActivity);
		assertNull(CommParam.getInstance().getUserInfo());
		assertEquals(1, mains.size());

		Backend.addUser(PHONE, "secret8");
		p = launchLater(PHONE, "wrong88");
		assertTrue(p.top() instanceof MainActivity);
		assertFalse(p.top().getIntent().hasExtra("data"));
		assertNull(CommParam.getInstance().getUserInfo());
		assertEquals(2, mains.size());
	}

	/** My opens freely; Near and Orders send a logged-out user to Login; after logging in Orders shows and stays, and Near opens. */
	@Test
	public void tabsNeedLoginForNearAndOrders() {
		Backend.addUser(PHONE, "secret8");
		Phone p = launchLater(null, null);
		Activity main = p.top();
		p.tap("radio4");
		assertTrue(checked(main, R.id.radio4) && shown(main, MyFragment.class));
		p.tap("radio2");
		assertTrue(p.top() instanceof LoginActivity);
		p.back();
		assertTrue(p.top() == main && checked(main, R.id.radio4) && shown(main, MyFragment.class));
		p.tap("radio3").type("edit_username", PHONE).type("edit_pwd", "secret8").tap("button_login").settle();
		assertTrue(p.top() == main && checked(main, R.id.radio3) && shown(main, OrderFragment.class));
		assertFalse(shown(main, MyFragment.class));
		p.tap("radio2");
		assertTrue(p.top() == main && checked(main, R.id.radio2) && shown(main, NearFragment.class));
	}

	/** Turned, the main screen keeps one of each tab it had, Near lists the engineers, and Home and My show their dialogs on it. */
	@Test
	public void turnedMainScreenKeepsItsTabsWorking() {
		Backend.addUser(PHONE, "secret8");
		Phone p = launchLater(PHONE, "secret8");
		p.tap("radio4").tap("radio2").settle(1000).rotate().settle(1000);
		Activity main = p.top();
		assertEquals(2, mains.size());
		assertTrue(main == mains.get(1));
		for (Class<? extends Fragment> tab : List.of(HomeFragment.class, NearFragment.class, MyFragment.class)) {
			assertEquals(tab.getSimpleName(), 1, count(main, tab));
		}
		p.tap("radio2");
		assertTrue(p.texts().contains("王师傅"));
		p.tap("radio4").tap("tv_exit");
		assertTrue(p.texts().contains(app.getString(R.string.are_you_sure_to_exit)));
		p.tap("btn_dialog_cancel").tap("radio1").tap("bar_right_button2");
		assertTrue(p.texts().contains(app.getString(R.string.kefu_tel)));
	}
}
