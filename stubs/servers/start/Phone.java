/*
 * The start: drives the app under Robolectric the way a phone does. It launches the manifest's
 * launcher activity, follows the activities the app starts (results included), and performs a
 * user's steps: tap, long-press or type into a view by its id name, pick a list row, back, wait,
 * screenshot. After each step it can print the current activity and the visible texts.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.beltevan.homehelper.definewidget.datapicker_other.WheelAdapter;
import com.beltevan.homehelper.definewidget.datapicker_other.WheelView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Phone {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private Toast lastToast;
	/** The latest request that opened an app other than this one, until the screen tells of it. */
	private Intent outside;
	/** The running services that the screen told of last. */
	private List<String> services = new ArrayList<String>();
	/** The phone that launched the app last: a new launch closes its app first. */
	private static Phone current;

	/** Launches the manifest's launcher activity. */
	public Phone launch() {
		if (current != null) {
			current.close();
		}
		current = this;
		Application app = RuntimeEnvironment.getApplication();
		Apps.install(app);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setComponent(new ComponentName(app, info.activityInfo.name));
		open(main, -1);
		return settle();
	}

	/** Closes the app: every open screen, then its services. */
	public void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isDestroyed()) {
				continue;
			}
			try {
				if (i == stack.size() - 1) {
					stack.get(i).pause().stop();
				}
				stack.get(i).destroy();
			} catch (RuntimeException e) {
				// a test before this one has reset what the screen had registered
			}
		}
		stack.clear();
		requestCodes.clear();
		Services.stopAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens an activity with the given intent, as another screen would. */
	@SuppressWarnings("unchecked")
	public Phone open(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty()) {
				top().getWindow().getDecorView();
				stack.get(stack.size() - 1).pause().stop();
			}
			requestCodes.add(requestCode);
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * Lets ms of the app's time pass (the main looper's clock), with as much real time for the network
	 * threads for the first two seconds; after that the app's time runs ten times as fast.
	 */
	public Phone pass(long ms) {
		long start = SystemClock.uptimeMillis(), end = start + ms;
		for (long now = start; now < end; now = SystemClock.uptimeMillis()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, end - now)));
			follow();
			sleep(now - start < 2000 ? 20 : 2);
		}
		return settle(0);
	}

	/** Runs the main thread's queue and lets network threads answer, for about ms milliseconds. */
	public Phone settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		follow();
		return this;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public Phone settle() {
		return settle(600);
	}

	/** Follows started activities and finished ones, delivering results. */
	private void follow() {
		Services.reap();
		boolean moved = true;
		while (moved && !stack.isEmpty()) {
			moved = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
				if (next != null && next.intent.getComponent() != null) {
					open(next.intent, next.requestCode);
					moved = true;
					break;
				}
				if (next != null && Apps.answer(top(), next.intent, next.requestCode)) {
					moved = true; // the phone's own app (camera, gallery, crop) has answered
					break;
				}
				if (next != null) {
					outside = next.intent; // another app opens (a call, the settings, the installer)
				}
			}
			for (int i = stack.size() - 1; i >= 0 && !moved; i--) {
				Activity a = stack.get(i).get();
				if (a.isFinishing()) {
					ActivityController<? extends Activity> c = stack.remove(i);
					int code = requestCodes.remove(i);
					c.pause().stop().destroy();
					if (i > 0 && i == stack.size()) {
						Activity below = stack.get(i - 1).get();
						if (code >= 0) {
							shadowOf(below).receiveResult(new Intent(a, a.getClass()), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
						}
						stack.get(i - 1).restart().resume();
					}
					moved = true;
				}
			}
		}
	}

	/**
	 * The shown view with that id name, the app's or Android's (a shown dialog covers the screen), or
	 * else the shown view with that text, as a user finds it: on the screen, or else in a scroll view,
	 * which the user scrolls to it.
	 */
	private View find(String idName) {
		frame(); // the screen as drawn for the user
		Activity a = top();
		int id = id(idName);
		Dialog d = dialog();
		View root = d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
		// a pager's other pages and a closed row menu are off the screen
		for (int where = ON_SCREEN; where <= ANYWHERE; where++) {
			View v = id == 0 ? null : findShown(root, id, null, where, false);
			if (v == null && where < ANYWHERE) {
				v = findShown(root, 0, idName, where, false);
			}
			if (v != null) {
				if (where == IN_SCROLL_VIEW) {
					v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
					frame();
				}
				return v;
			}
		}
		throw new IllegalArgumentException("no shown view " + idName + " on " + a.getClass().getSimpleName());
	}

	private static final int ON_SCREEN = 0, IN_SCROLL_VIEW = 1, ANYWHERE = 2;

	private static View findShown(View root, int id, String text, int where, boolean inScrollView) {
		if (!root.isShown()) {
			return null;
		}
		if ((text == null ? root.getId() == id : root instanceof TextView && text.equals(((TextView) root).getText().toString()))
				&& (where == ON_SCREEN ? root.getGlobalVisibleRect(new Rect()) : where == ANYWHERE || inScrollView)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = findShown(g.getChildAt(i), id, text, where, inScrollView || root instanceof ScrollView);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * The view, or the row that holds it, that takes a tap (long: a long press) there. The name is a
	 * view's id name or text, or CONTAINER:N for row, page or child N of a container (or, where that
	 * takes no tap itself, the first view in it that does), or CONTAINER:N:ID for the view ID in it.
	 */
	private View reach(String name, boolean longPress) {
		String[] p = name.split(":");
		View v;
		if ((p.length == 2 || p.length == 3) && p[1].matches("\\d+") && id(p[0]) != 0) {
			View item = item(p[0], Integer.parseInt(p[1]));
			v = p.length == 3 ? findShown(item, id(p[2]), null, ANYWHERE, false) : first(item, longPress);
			if (v == null) {
				throw new IllegalArgumentException("no shown view " + (p.length == 3 ? p[2] : "that takes it") + " in " + name);
			}
		} else {
			v = find(name);
		}
		while (!takes(v, longPress) && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (!v.isEnabled() || !takes(v, longPress)) {
			throw new IllegalArgumentException(name + (v.isEnabled() ? " takes no " + (longPress ? "long press" : "tap") : " is disabled") + ": nothing happens");
		}
		return v;
	}

	private int id(String idName) {
		Activity a = top();
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		return id != 0 ? id : a.getResources().getIdentifier(idName, "id", "android");
	}

	/** Whether the view takes a tap (long: a long press), itself or as a row of a list that listens to its rows. */
	private static boolean takes(View v, boolean longPress) {
		if (longPress ? v.isLongClickable() : v.isClickable()) {
			return true;
		}
		AdapterView<?> list = v.getParent() instanceof AdapterView ? (AdapterView<?>) v.getParent() : null;
		return list != null && (longPress ? list.getOnItemLongClickListener() : list.getOnItemClickListener()) != null;
	}

	/** The first shown view in v, v itself first, that takes a tap (long: a long press). */
	private static View first(View v, boolean longPress) {
		if (!v.isShown() || takes(v, longPress)) {
			return v.isShown() ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = first(((ViewGroup) v).getChildAt(i), longPress);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Row n of a shown list (scrolled into sight), item n of a gallery, page n of a pager once shown, or child n of a layout. */
	private View item(String idName, int n) {
		View c = find(idName), v = null;
		if (c instanceof AbsListView) {
			AbsListView list = (AbsListView) c;
			v = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0) < list.getCount() ? shownRow(list, n) : null;
		} else if (c instanceof AdapterView) {
			v = ((AdapterView<?>) c).getChildAt(n - ((AdapterView<?>) c).getFirstVisiblePosition());
		} else if (c instanceof android.support.v4.view.ViewPager) {
			// the pager shows its current page, which it lays out at (width + margin) * n
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) c;
			for (int i = 0; pager.getCurrentItem() == n && i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).getLeft() == pager.getPaddingLeft() + (pager.getWidth() + pager.getPageMargin()) * n) {
					v = pager.getChildAt(i);
				}
			}
		} else if (c instanceof ViewGroup) {
			v = ((ViewGroup) c).getChildAt(n);
		}
		if (v == null || !v.isShown()) {
			throw new IllegalArgumentException("no shown item " + n + " in " + idName);
		}
		return v;
	}

	/** A tap (long: a long press) on the view, or on the row of a list that listens to its rows. */
	private static void press(View v, boolean longPress) {
		if (longPress ? v.isLongClickable() : v.isClickable()) {
			if (longPress) {
				if (!v.performLongClick() && v.isClickable()) {
					v.performClick(); // a long press that nothing takes ends as a tap when the finger lifts
				}
			} else {
				v.performClick();
			}
			return;
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		if (longPress) {
			list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
		} else {
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		}
	}

	public Phone tap(String name) {
		press(reach(name, false), false);
		return settle();
	}

	public Phone longPress(String name) {
		press(reach(name, true), true);
		return settle();
	}

	/** Presses the view and holds it for ms of the app's time, then lets go. */
	public Phone hold(String idName, long ms) {
		return hold(idName, ms, 0);
	}

	/** Presses the view, holds it for ms of the app's time, slides the finger dx pixels sideways and lets go there. */
	public Phone hold(String idName, long ms, int dx) {
		View v = find(idName);
		touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
		pass(ms);
		if (dx != 0) {
			touch(v, MotionEvent.ACTION_MOVE, v.getWidth() / 2f + dx, v.getHeight() / 2f);
		}
		touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f + dx, v.getHeight() / 2f);
		return settle();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public Phone type(String idName, String text) {
		((TextView) find(idName)).setText(text);
		return settle(100);
	}

	/** Swipes the pager with the given id to page n. */
	public Phone page(String idName, int n) {
		((android.support.v4.view.ViewPager) find(idName)).setCurrentItem(n, false); // where the swipe comes to rest
		return settle();
	}

	/** Picks row n of the list with the given id, as a tap on that row. */
	public Phone row(String idName, int n) {
		AdapterView<?> list = (AdapterView<?>) find(idName);
		int pos = n + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
		View v = list.getAdapter().getView(pos, null, list);
		if (v.hasOnClickListeners()) {
			// a row view with its own click listener takes the tap itself, as on a phone
			v.performClick();
		} else {
			list.performItemClick(v, pos, list.getAdapter().getItemId(pos));
		}
		return settle();
	}

	/** Long-presses row n of the list with the given id. */
	public Phone longRow(String idName, int n) {
		AbsListView list = (AbsListView) find(idName);
		int pos = n + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
		AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
		View v = list.getAdapter().getView(pos, null, list);
		if (l == null) {
			v.performLongClick(); // the row handles its own long presses
		} else {
			l.onItemLongClick(list, v, pos, list.getAdapter().getItemId(pos));
		}
		return settle();
	}

	/** Swipes row n of the list with the given id to the left, which opens its menu. */
	public Phone swipe(String idName, int n) {
		AbsListView list = (AbsListView) find(idName);
		View row = shownRow(list, n);
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		for (int dx = 40; dx <= 280; dx += 40) {
			touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
		}
		touch(list, MotionEvent.ACTION_UP, x - 280, y);
		return settle();
	}

	/** Pulls the list with the given id down from its top and lets go. */
	public Phone pull(String idName) {
		View list = find(idName);
		frame();
		touch(list, MotionEvent.ACTION_DOWN, 10, 10);
		for (int y = 40; y <= 900; y += 30) {
			touch(list, MotionEvent.ACTION_MOVE, 10, y);
		}
		touch(list, MotionEvent.ACTION_UP, 10, 900);
		return settle(1500);
	}

	/** Drags the list with the given id up until its last row shows (at least once), and lets go there. */
	public Phone more(String idName) {
		AbsListView list = (AbsListView) find(idName);
		frame();
		for (int i = 0; i < 50 && (i == 0 || list.getLastVisiblePosition() < list.getCount() - 1); i++) {
			float bottom = list.getHeight() - 10;
			touch(list, MotionEvent.ACTION_DOWN, 10, bottom);
			for (int k = 1; k <= 4; k++) {
				touch(list, MotionEvent.ACTION_MOVE, 10, bottom - k * bottom / 5);
			}
			touch(list, MotionEvent.ACTION_UP, 10, bottom / 5);
			frame();
		}
		return settle(1500);
	}

	/**
	 * Sets a control as a user does: the stars of a rating bar ("4"), a date picker's date
	 * ("1990-05-12"), or the labels of a picker's wheels in order ("2026年,12月,18日,10时,00分"), for a
	 * wheel or the view that holds the wheels.
	 */
	public Phone set(String idName, String value) {
		View v = find(idName);
		if (v instanceof RatingBar) {
			((RatingBar) v).setRating(Float.parseFloat(value));
		} else if (v instanceof DatePicker) {
			String[] d = value.split("-");
			((DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
		} else {
			String[] labels = value.split(",");
			List<WheelView> wheels = new ArrayList<WheelView>();
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				wheels.add((WheelView) ((ViewGroup) v).getChildAt(i));
			}
			if (v instanceof WheelView) {
				wheels.add((WheelView) v);
			}
			for (int i = 0; i < labels.length && i < wheels.size(); i++) {
				turn(wheels.get(i), labels[i]);
			}
		}
		return settle(100);
	}

	/** Turns the wheel to the item with that label, which the user reads in its middle. */
	private static void turn(WheelView wheel, String label) {
		for (int i = 0; i < items(wheel).getItemsCount(); i++) {
			if (label.equals(items(wheel).getItem(i))) {
				wheel.setCurrentItem(i);
				return;
			}
		}
		throw new IllegalArgumentException("no " + label + " on the wheel");
	}

	private static WheelAdapter items(WheelView wheel) {
		try {
			Field f = WheelView.class.getDeclaredField("adapter");
			f.setAccessible(true);
			return (WheelAdapter) f.get(wheel);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's network goes off or on: the app reads it, and the system announces the change. */
	public Phone network(boolean on) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return settle();
	}

	/** The phone turns between portrait and landscape: Android makes the top screen again. */
	public Phone rotate() {
		ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
		Configuration config = new Configuration(c.get().getResources().getConfiguration());
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		c.configurationChange(config);
		if (!c.get().getWindow().getDecorView().isAttachedToWindow()) {
			c.visible(); // the new screen is shown
		}
		return settle();
	}

	/** The phone's screen goes off or on. */
	public Phone screen(boolean on) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
		return settle();
	}

	/** The row view at position n (headers not counted), scrolled into sight and laid out. */
	private View shownRow(AbsListView list, int n) {
		int pos = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		frame();
		if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
			list.setSelection(pos);
			frame();
		}
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Lets one frame pass, so that the screen lays out what changed. */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
	}

	public Phone back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			// the back key as a phone sends it: an activity's onKeyDown may take it before onBackPressed
			Activity a = top();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		return settle();
	}

	public Phone shot(String file) throws Exception {
		View v = top().getWindow().getDecorView();
		if (v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 480, 800);
		}
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return this;
	}

	/** The texts a user sees now: the open dialog's, or the top screen's, and the latest toast. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		Dialog d = dialog();
		if (d != null) {
			collect(d.getWindow().getDecorView(), out);
		} else {
			collect(top().getWindow().getDecorView(), out);
		}
		if (!Services.names().equals(services)) {
			services = Services.names();
			out.add("running services: " + services);
		}
		if (outside != null) {
			out.add("another app opens: " + outside.getAction() + " " + (outside.getData() == null ? "" : outside.getData()));
			outside = null;
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			// ToastView shows its text in a view of its own
			String text = ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : viewText(toast.getView());
			out.add("toast: " + text);
			lastToast = toast;
		}
		return out;
	}

	private static String viewText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = viewText(((ViewGroup) v).getChildAt(i));
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof RatingBar) {
			out.add(((RatingBar) v).getRating() + "★");
		}
		if (v instanceof WheelView) {
			out.add(items((WheelView) v).getItem(((WheelView) v).getCurrentItem()));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public String screen() {
		if (stack.isEmpty()) {
			return "(no screen: the app has closed)";
		}
		return top().getClass().getSimpleName() + (dialog() != null ? " (dialog)" : "") + ": " + texts();
	}

	/** The dialog that the user sees over the top screen: the latest one of it still showing. */
	private Dialog dialog() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			Context c = all.get(i).getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (all.get(i).isShowing() && c == top()) {
				return all.get(i);
			}
		}
		return null;
	}
}
