/*
 * Runs PaymentStep.pay with the order string on a new background thread and hands its boolean
 * result to W_pay.report on the main thread, where the toast or event can touch the UI.
 */
package com.beltevan.homehelper.view.order.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import billing.PaymentStep;

/**
 * 支付宝支付。data是服务器签好名的订单串，支付在子线程进行，结果回到主线程后像W_pay一样通知。
 */
public class Fiap {
	private static final String TAG = "Fiap";
	private Activity activity;
	private boolean isRecharge;

	public Fiap(Activity activity, boolean isRecharge) {
		this.activity = activity;
		this.isRecharge = isRecharge;
	}

	public void pay(final String data) {
		// Bound to the main looper explicitly, so pay can be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean paid = PaymentStep.pay(data);
				handler.post(new Runnable() {
					@Override
					public void run() {
						W_pay.report(activity, isRecharge, paid);
					}
				});
			}
		}).start();
	}
}
