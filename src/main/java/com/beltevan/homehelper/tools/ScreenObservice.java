/*
 * Forwards screen-on and screen-off broadcasts to one listener through a receiver registered on
 * the given context. requestScreenStateUpdate registers it and stopScreenStateUpdate unregisters
 * it, so calls must come in that order and in pairs.
 */
package com.beltevan.homehelper.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕的亮屏和灭屏
 */
public class ScreenObservice {

	private Context context;
	private ScreenStateListener listener;
	/**
	 * Dispatches on the broadcast action; any other action is ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				listener.onScreenOff();
			}
		}
	};

	public ScreenObservice(Context context) {
		this.context = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// A second call replaces the listener and registers the same receiver again.
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// These screen actions reach only receivers registered in code like this, not ones
		// declared in the manifest.
		context.registerReceiver(receiver, filter);
	}

	public void stopScreenStateUpdate() {
		// Android throws IllegalArgumentException if the receiver isn't currently registered.
		context.unregisterReceiver(receiver);
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}
}
