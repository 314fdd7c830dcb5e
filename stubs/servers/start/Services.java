/*
 * The phone's service manager, for the start and the tests (registered in robolectric.properties): a
 * shadow of the app's base context that runs the services that the app starts, stops and binds, as
 * Android does. A start or a bind creates the service if it is not running; a start hands it
 * onStartCommand with the intent; a bind hands the connection the service's binder, once per
 * connection. A service runs until it is stopped (stopService, or stopSelf as the phone sees it in
 * reap()) and has no bound connection; ActivityManager lists the running ones. The work is done on
 * the main thread after the call that asked for it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class Services extends ShadowContextImpl {

	private static final Map<ComponentName, Running> running = new LinkedHashMap<ComponentName, Running>();
	private static int lastStartId;

	private static class Running {
		ServiceController<? extends Service> controller;
		boolean started;
		final List<ServiceConnection> connections = new ArrayList<ServiceConnection>();
	}

	@Override
	@Implementation
	protected ComponentName startService(final Intent intent) {
		super.startService(intent);
		final Intent copy = new Intent(intent);
		post(new Runnable() {
			public void run() {
				Running r = create(copy);
				r.started = true;
				r.controller.withIntent(copy).startCommand(0, ++lastStartId);
				list();
			}
		});
		return intent.getComponent();
	}

	@Override
	@Implementation
	protected boolean stopService(Intent intent) {
		super.stopService(intent);
		final Running r = running.get(intent.getComponent());
		if (r == null) {
			return false;
		}
		post(new Runnable() {
			public void run() {
				r.started = false;
				destroyIfIdle(r);
			}
		});
		return true;
	}

	@Override
	@Implementation
	protected boolean bindService(final Intent intent, final ServiceConnection connection, final int flags) {
		final Intent copy = new Intent(intent);
		post(new Runnable() {
			public void run() {
				Running r = running.get(copy.getComponent());
				if (r == null && (flags & Context.BIND_AUTO_CREATE) == 0 || r != null && r.connections.contains(connection)) {
					return;
				}
				r = create(copy);
				r.connections.add(connection);
				connection.onServiceConnected(copy.getComponent(), r.controller.get().onBind(copy));
			}
		});
		return true;
	}

	@Override
	@Implementation
	protected void unbindService(ServiceConnection connection) {
		for (final Running r : new ArrayList<Running>(running.values())) {
			if (r.connections.remove(connection)) {
				post(new Runnable() {
					public void run() {
						destroyIfIdle(r);
					}
				});
			}
		}
	}

	/** A service that called stopSelf() is stopped, as the phone does after its call. */
	public static void reap() {
		for (Running r : new ArrayList<Running>(running.values())) {
			if (r.started && shadowOf(r.controller.get()).isStoppedBySelf()) {
				r.started = false;
				destroyIfIdle(r);
			}
		}
	}

	/** The app is closed: every running service is destroyed. */
	public static void stopAll() {
		for (Running r : new ArrayList<Running>(running.values())) {
			r.started = false;
			r.connections.clear();
			try {
				destroyIfIdle(r);
			} catch (RuntimeException e) {
				// a test before this one has reset what the service had registered
				running.values().remove(r);
			}
		}
		list();
	}

	/** The running services' classes. */
	public static List<String> names() {
		List<String> out = new ArrayList<String>();
		for (ComponentName c : running.keySet()) {
			out.add(c.getClassName());
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static Running create(Intent intent) {
		Running r = running.get(intent.getComponent());
		if (r == null) {
			r = new Running();
			try {
				r.controller = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			running.put(intent.getComponent(), r);
			r.controller.create();
			list();
		}
		return r;
	}

	private static void destroyIfIdle(Running r) {
		if (!r.started && r.connections.isEmpty() && running.values().remove(r)) {
			list();
			r.controller.destroy();
		}
	}

	/** What ActivityManager reports as running. */
	private static void list() {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Map.Entry<ComponentName, Running> e : running.entrySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = e.getKey();
			info.started = e.getValue().started;
			info.process = e.getKey().getPackageName();
			infos.add(info);
		}
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
