/*
 * Drives the app on Robolectric against the local test backend and checks the Near tab: the login
 * gate, the paged engineer list that reloads on pull, on return to the tab and on the login_suc
 * event, the location fix kept in CommParam and shown as Home's city, the location service that
 * screen off and the map screen stop, and the map's markers. Each test starts from setUp's reset
 * and adds its own engineers through Backend before the list loads. The Phone helper taps views by
 * id name and settles the UI for a given time.
 */
package com.beltevan.homehelper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.Engineer;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.MainActivity;
import com.beltevan.homehelper.view.near.NearEngineerMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import server.Backend;
import server.ChatServer;
import start.Phone;
import start.Servers;

/**
 * Near jobs: location, screen on/off, the nearby engineers list and map.
 * Servers.start() feeds the fix 30.2741, 120.1551 in 杭州市.
 */
@RunWith(RobolectricTestRunner.class)
public class NearJobsTest {

	/**
	 * Account created in setUp and typed in by login; its password is the one passed to
	 * Backend.addUser.
	 */
	private static final String PHONE = "13812345678";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openMain and by the placeholder test, so tearDown can settle whichever phone the test
	 * drove, even when the test also keeps a local copy.
	 */
	private Phone phone;

	@Before
	public void setUp() {
		// CommParam's user, fix and map payload and MainActivity.value are static, so they outlive
		// a test in the same JVM; they are reset here so each test starts logged out with no
		// stored fix.
		Servers.start();
		Backend.reset();
		CommParam.getInstance().setUserInfo(null);
		CommParam.getInstance().setMapLocation(null);
		CommParam.getInstance().setTempObjec(null);
		MainActivity.value = 0;
		Backend.addUser(PHONE, "123456");
	}

	/** The app is closed and the logins made here leave no chat sessions behind. */
	@After
	public void tearDown() {
		// The exit event is posted first, and settle(100) lets the app handle it before the chat
		// server stops.
		EventBus.getDefault().post("s", "exit");
		if (phone != null) {
			phone.settle(100);
		}
		ChatServer.stop();
	}

	/** Near asks for a log in, then lists the engineers around the user, nearest first. */
	@Test
	public void nearListAfterLoginShowsNearestEngineersPagesAndRefreshes() {
		// With no engineers added, the list already shows 8 near the fix (the second test sees 8
		// rows). Adding 孙 and the four 郑 makes 13 in range, while 远 in Shanghai is well over 5 km
		// away.
		Backend.addEngineer("孙师傅", "空调清洗,家电维修", 30.2741, 120.1551);
		Backend.addEngineer("远师傅", "开锁换锁", 31.2304, 121.4737);
		for (int i = 0; i < 4; i++) {
			// i / 1e3 is a double division, giving latitudes 30.2841 to 30.2871: about 1.1 to 1.5
			// km north of the fix, so every 郑 sorts after 孙 at 0 km.
			Backend.addEngineer("郑师傅" + i, "房屋维修", 30.2841 + i / 1e3, 120.1551);
		}
		Phone phone = openMain();
		// radio2 is Near; without a user it opens LoginActivity, and after login the app returns
		// to MainActivity with the list loaded.
		phone.tap("radio2");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		login(phone);
		RefreshListView list = list(phone);
		// The first page holds 10 of the 13 in range.
		assertEquals(10, rows(list).size());
		// 位置按纬度、经度发出：同一点的工程师距离为 0，上海的不在 5 km 内
		assertEquals("孙师傅", rows(list).get(0).get("name"));
		// Only the first comma-separated item of the engineer's categories is shown.
		assertEquals("空调清洗", rows(list).get(0).get("category"));
		assertEquals("0.0KM", rows(list).get(0).get("distance"));
		assertTrue(phone.texts().contains("孙师傅"));

		// 钱 is also at 0 km, so after the pull it sorts second, behind 孙. The pull reloads page 0,
		// so there are still 10 rows.
		Backend.addEngineer("钱师傅", "开锁换锁", 30.2741, 120.1551);
		phone.pull("listview_engineer");
		assertEquals(10, rows(list).size());
		assertEquals("钱师傅", rows(list).get(1).get("name"));

		// a page that fails to load is asked for again
		Backend.stop();
		// settle(9000) gives the failed request time to end, and the list keeps its 10 rows.
		phone.more("listview_engineer").settle(9000);
		Backend.start();
		assertEquals(10, rows(list).size());
		// With the backend back, the next load-more adds the remaining 4 of the 14 in range (13
		// plus 钱).
		phone.more("listview_engineer");
		assertEquals(14, rows(list).size());
		for (HashMap<String, Object> row : rows(list)) {
			assertFalse("远师傅".equals(row.get("name")));
		}
	}

	/** The list reloads page 0 on "fresh" (Near shown again) and on "login_suc", not without a user. */
	@Test
	public void nearListReloadsOnFreshAndLoginSuc() {
		Phone phone = openMain();
		phone.tap("radio2");
		login(phone);
		RefreshListView list = list(phone);
		// These 8 rows are the engineers that are present near the fix after Backend.reset.
		assertEquals(8, rows(list).size());

		Backend.addEngineer("孙师傅", "空调清洗", 30.2741, 120.1551);
		// Leaving Near with radio1 and showing it again with radio2 reloads page 0: 9 rows, with 孙
		// first at 0 km.
		phone.tap("radio1").tap("radio2").settle(1000);
		assertEquals(9, rows(list).size());
		assertEquals("孙师傅", rows(list).get(0).get("name"));

		Backend.addEngineer("钱师傅", "空调清洗", 30.2741, 120.1551);
		// A user is logged in, so login_suc reloads the list and 钱 makes 10.
		EventBus.getDefault().post("login", "login_suc");
		phone.settle(1500);
		assertEquals(10, rows(list).size());

		Backend.addEngineer("冯师傅", "空调清洗", 30.2741, 120.1551);
		// With the user cleared, the same event reloads nothing, so 冯 stays hidden and the count
		// stays 10.
		CommParam.getInstance().setUserInfo(null);
		EventBus.getDefault().post("logout", "login_suc");
		phone.settle(1500);
		assertEquals(10, rows(list).size());
	}

	/** Each fix is stored in CommParam and relabels Home's city button. */
	@Test
	public void locationFixIsStoredAndShownAsHomeCity() {
		Phone phone = openMain();
		assertEquals("杭州市", CommParam.getInstance().getMapLocation().getCity());
		assertEquals("浙江省杭州市西湖区湖滨路1号", CommParam.getInstance().getMapLocation().getAddress());
		assertEquals(30.2741, CommParam.getInstance().getMapLocation().getLat(), 1e-9);
		assertEquals(120.1551, CommParam.getInstance().getMapLocation().getLng(), 1e-9);
		// The city button drops the trailing 市: 杭州市 shows as 杭州, and 上海市 shows as 上海 further down.
		assertEquals("杭州", ((TextView) phone.top().findViewById(R.id.bar_left_button2)).getText().toString());

		Address place = new Address(Locale.CHINA);
		place.setLocality("上海市");
		place.setAddressLine(0, "上海市黄浦区南京东路1号");
		// The geocoder shadow answers the next reverse lookup with this Shanghai address, which
		// then becomes the stored address and the city.
		shadowOf(LocationManagerProxy.getGeocoder(app)).setFromLocation(Collections.singletonList(place));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		// The elapsed time is set 120 000 000 000 ns (120 s) past the current clock, so this fix
		// is stamped later than the one fed at start.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 120_000_000_000L);
		// The shadowed LocationManager hands the fix to its registered listeners; settle lets the
		// app store it and relabel the button.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		phone.settle();
		assertEquals("上海市黄浦区南京东路1号", CommParam.getInstance().getMapLocation().getAddress());
		assertEquals(31.2304, CommParam.getInstance().getMapLocation().getLat(), 1e-9);
		assertEquals("上海", ((TextView) phone.top().findViewById(R.id.bar_left_button2)).getText().toString());
	}

	/** Screen off stops a running LocationService; screen on after that starts it again. */
	@Test
	public void screenOffStopsAndScreenOnRestartsLocationService() {
		// openMain stores its phone in the field, which this test uses to toggle the screen.
		openMain();
		assertTrue(running());
		// Turning the screen on while the service already runs leaves it running.
		phone.screen(true);
		assertTrue(running());
		phone.screen(false);
		assertFalse(running());
		phone.screen(true);
		assertTrue(running());
	}

	/** The map shows every listed engineer as a marker at his position and the user's fix. */
	@Test
	public void mapShowsEngineersAsMarkersAroundTheUser() {
		// 孙 is about 0.67 km north and 0.58 km east of the fix, well within range, so he joins the
		// 8 reset engineers: 9 markers.
		Backend.addEngineer("孙师傅", "空调清洗,家电维修", 30.2801, 120.1611);
		Phone phone = openMain();
		phone.tap("radio2");
		login(phone);
		assertTrue(running());
		// Opening NearEngineerMap stops the location service; settle(2500) lets the map build its
		// markers.
		phone.tap("bar_right_button2").settle(2500);
		assertFalse(running());
		assertEquals("NearEngineerMap", phone.top().getClass().getSimpleName());

		AMap map = ((MapView) phone.top().findViewById(R.id.map)).getMap();
		assertEquals(30.2741, map.getMyLocation().getLatitude(), 1e-9);
		assertEquals(18f, map.getZoom(), 0f);
		assertEquals(9, map.getMarkers().size());
		Marker sun = marker(map, "孙师傅");
		assertEquals(30.2801, sun.getPosition().latitude, 1e-9);
		assertEquals(120.1611, sun.getPosition().longitude, 1e-9);
		// A marker's icon is a view holding name, service text and avatar. The service text is the
		// full category string, not just the first item as in the list.
		View icon = sun.getIcon().getView();
		assertEquals("空调清洗,家电维修", ((TextView) icon.findViewById(R.id.tv_servicename)).getText().toString());
		assertTrue(((android.widget.ImageView) icon.findViewById(R.id.image_heardview)).getDrawable() instanceof BitmapDrawable);

		// Clicking the same marker twice shows its info window and then hides it.
		map.getOnMarkerClickListener().onMarkerClick(sun);
		assertTrue(sun.isInfoWindowShown());
		map.getOnMarkerClickListener().onMarkerClick(sun);
		assertFalse(sun.isInfoWindowShown());

		// bar_right_button returns to MainActivity, which starts the service again; the engineer
		// list passed through CommParam's temp object is cleared on the way.
		phone.tap("bar_right_button");
		assertEquals("MainActivity", phone.top().getClass().getSimpleName());
		assertTrue(running());
		assertNull(CommParam.getInstance().getTempObjec());
	}

	/** An engineer without an avatar gets the no_pic placeholder. */
	@Test
	public void mapMarkerWithoutPhotoShowsPlaceholder() {
		// Gson's fromJson parses leniently, so unquoted names and single quotes are accepted; no
		// avatar is given.
		List<Engineer> engineers = new Gson().fromJson(
				"[{realName:'孙师傅',mainBusiness:'空调清洗',latitude:30.28,longitude:120.16}]",
				new TypeToken<List<Engineer>>() {
				}.getType());
		// The map screen reads its engineers from CommParam's temp object, so the list is set
		// before the screen opens.
		CommParam.getInstance().setTempObjec(engineers);
		// The map opens straight from an intent, with no MainActivity or login, and settles 1500
		// ms for the markers.
		phone = new Phone().open(new Intent(app, NearEngineerMap.class), -1).settle(1500);
		AMap map = ((MapView) phone.top().findViewById(R.id.map)).getMap();
		View icon = marker(map, "孙师傅").getIcon().getView();
		// getCreatedFromResId shows the avatar drawable came from the no_pic resource.
		assertEquals(R.drawable.no_pic, shadowOf(((android.widget.ImageView) icon.findViewById(R.id.image_heardview))
				.getDrawable()).getCreatedFromResId());
	}

	// ------------------------------------------------------------------ helpers

	private Phone openMain() {
		// Swipes the guide pager to page 2 and taps btn_open to reach MainActivity; every test
		// except the placeholder one starts this way.
		phone = new Phone().launch();
		phone.page("contentPager", 2).tap("btn_open").settle(1000);
		assertEquals("MainActivity", phone.top().getClass().getSimpleName());
		return phone;
	}

	private static void login(Phone phone) {
		// Types into the login screen that tapping Near opened; settle(2000) covers the login and
		// the list load that follows.
		phone.type("edit_username", PHONE).type("edit_pwd", "123456").tap("button_login").settle(2000);
		assertEquals("MainActivity", phone.top().getClass().getSimpleName());
	}

	private static RefreshListView list(Phone phone) {
		RefreshListView list = (RefreshListView) phone.top().findViewById(R.id.listview_engineer);
		assertTrue(list.isShown());
		return list;
	}

	@SuppressWarnings("unchecked")
	private static List<HashMap<String, Object>> rows(ListView list) {
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		// Header and footer positions are skipped, so only engineer rows are returned; each is the
		// HashMap with keys such as name, category and distance.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add((HashMap<String, Object>) list.getItemAtPosition(i));
		}
		return rows;
	}

	private static Marker marker(AMap map, String name) {
		for (Marker m : map.getMarkers()) {
			// Markers are matched by the tv_name text in their icon view; if no marker matches, an
			// AssertionError fails the test.
			if (name.equals(((TextView) m.getIcon().getView().findViewById(R.id.tv_name)).getText().toString())) {
				return m;
			}
		}
		throw new AssertionError("no marker " + name);
	}

	/** What ActivityManager reports: the location service runs. */
	private boolean running() {
		// The check is by class name, so it reports whether LocationService is started at all,
		// whatever started it.
		return SystemUtil.isServiceRunning(app, LocationService.class.getName());
	}
}
