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
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Phone {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private Toast lastToast;
	private final List<Service> services = new ArrayList<Service>();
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
		bindServices(app);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setComponent(new ComponentName(app, info.activityInfo.name));
		open(main, -1);
		return settle();
	}

	/** Lets the app bind its own services, as the system does: each gets its binder. */
	@SuppressWarnings("unchecked")
	private void bindServices(Application app) {
		try {
			for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.name);
				Service service = Robolectric.setupService(cls);
				services.add(service);
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(null));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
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
		for (Service s : services) {
			try {
				s.onDestroy();
			} catch (RuntimeException e) {
				// likewise
			}
		}
		services.clear();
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

	/** Runs the main thread's queue and lets network threads answer, for about ms milliseconds. */
	public Phone settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		follow();
		return this;
	}

	public Phone settle() {
		return settle(600);
	}

	/** Follows started activities and finished ones, delivering results. */
	private void follow() {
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

	private View find(String idName) {
		Activity a = top();
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id " + idName);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.findViewById(id) : null;
		if (v == null) {
			v = findShown(a.getWindow().getDecorView(), id);
		}
		if (v == null) {
			v = a.findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
		}
		return v;
	}

	private static View findShown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = findShown(g.getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	public Phone tap(String idName) {
		find(idName).performClick();
		return settle();
	}

	public Phone longPress(String idName) {
		find(idName).performLongClick();
		return settle();
	}

	public Phone type(String idName, String text) {
		((TextView) find(idName)).setText(text);
		return settle(100);
	}

	/** Swipes the pager with the given id to page n. */
	public Phone page(String idName, int n) {
		((android.support.v4.view.ViewPager) find(idName)).setCurrentItem(n);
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

	public Phone back() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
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
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			collect(d.getWindow().getDecorView(), out);
		} else {
			collect(top().getWindow().getDecorView(), out);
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
		Dialog d = ShadowDialog.getLatestDialog();
		return top().getClass().getSimpleName() + (d != null && d.isShowing() ? " (dialog)" : "") + ": " + texts();
	}
}
