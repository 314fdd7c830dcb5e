/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves.
 * Subscribers are found by reflection on the object's class and its superclasses, private
 * methods included. A post reaches the methods whose tag equals the post's tag and whose
 * parameter type the event is assignable to. Delivery is queued on the main thread.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

	public static final String DEFAULT_TAG = "default_tag";
	private static final String TAG = "EventBus";
	private static EventBus sDefault;

	private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private static class Subscription {
		final WeakReference<Object> target;
		final Method method;
		final Class<?> type;
		final String tag;

		Subscription(Object target, Method method, Class<?> type, String tag) {
			this.target = new WeakReference<Object>(target);
			this.method = method;
			this.type = type;
			this.tag = tag;
		}
	}

	public static synchronized EventBus getDefault() {
		if (sDefault == null) {
			sDefault = new EventBus();
		}
		return sDefault;
	}

	public synchronized void register(Object subscriber) {
		if (subscriber == null) {
			return;
		}
		for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Subscriber s = m.getAnnotation(Subscriber.class);
				if (s == null || m.getParameterTypes().length != 1 || isRegistered(subscriber, m)) {
					continue;
				}
				m.setAccessible(true);
				mSubscriptions.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0]), s.tag()));
			}
		}
	}

	private boolean isRegistered(Object subscriber, Method m) {
		for (Subscription s : mSubscriptions) {
			if (s.target.get() == subscriber && s.method.getName().equals(m.getName())
					&& s.method.getDeclaringClass() == m.getDeclaringClass()) {
				return true;
			}
		}
		return false;
	}

	public synchronized void unregister(Object subscriber) {
		for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
			Object target = mSubscriptions.get(i).target.get();
			if (target == null || target == subscriber) {
				mSubscriptions.remove(i);
			}
		}
	}

	public void post(Object event) {
		post(event, DEFAULT_TAG);
	}

	public void post(final Object event, String tag) {
		if (event == null) {
			Log.e(TAG, "the event object is null");
			return;
		}
		final List<Subscription> matched = new ArrayList<Subscription>();
		synchronized (this) {
			for (Subscription s : mSubscriptions) {
				if (s.tag.equals(tag) && s.type.isInstance(event)) {
					matched.add(s);
				}
			}
		}
		for (final Subscription s : matched) {
			// Each match is queued on the main looper whatever its ThreadMode, unlike
			// AndroidEventBus, where POST runs on the posting thread and ASYNC on a background
			// one.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					Object target = s.target.get();
					if (target == null) {
						return;
					}
					synchronized (EventBus.this) {
						if (!mSubscriptions.contains(s)) {
							return;
						}
					}
					try {
						s.method.invoke(target, event);
					} catch (Exception e) {
						throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
					}
				}
			});
		}
	}

	private static boolean isSystemClass(String name) {
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		return Character.class;
	}
}
