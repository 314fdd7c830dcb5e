/*
 * genPayReq builds a PayReq from the server's JSON, registers its appId and this object as event
 * handler, and sends it through the WeChat API; onResp then counts errCode 0 as paid. report, also
 * used by Fiap, posts "suc" on the default EventBus under a tag chosen by isRecharge when paid,
 * and otherwise shows a short toast.
 */
package com.beltevan.homehelper.view.order.pay;

import android.app.Activity;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.tools.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付。isRecharge为true是充值，否则是支付订单；支付成功后发出"fresh_recharege"或
 * "fresh_order_detail"，未支付则提示用户。
 */
public class W_pay implements IWXAPIEventHandler {
	private static final String TAG = "W_pay";
	private Activity activity;
	private boolean isRecharge;
	private IWXAPI api;

	public W_pay(Activity activity, boolean isRecharge) {
		this.activity = activity;
		this.isRecharge = isRecharge;
		api = WXAPIFactory.createWXAPI(activity, null);
	}

	/**
	 * data为服务器返回的预支付信息(JSON，键名同PayReq的字段)，组成支付请求交给微信
	 */
	public void genPayReq(String data) {
		PayReq req;
		try {
			// Gson fills the PayReq fields whose names match the JSON keys; unknown keys are
			// ignored and missing ones stay unset.
			req = new Gson().fromJson(data, PayReq.class);
		} catch (JsonSyntaxException e) {
			Logger.e(TAG, "pay data: " + data);
			req = null;
		}
		// Gson returns null for empty input and the catch sets null for bad JSON; both fall back
		// to an empty PayReq, which is still sent.
		if (req == null) {
			req = new PayReq();
		}
		api.registerApp(req.appId);
		api.setEventHandler(this);
		api.sendReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.i(TAG, "errCode " + resp.errCode);
		// Any nonzero code, a cancel included, takes the not-paid path.
		report(activity, isRecharge, resp.errCode == 0);
	}

	/** 通知支付结果，Fiap也用它 */
	static void report(Activity activity, boolean isRecharge, boolean paid) {
		if (paid) {
			EventBus.getDefault().post("suc", isRecharge ? "fresh_recharege" : "fresh_order_detail");
		} else {
			new ToastView(activity).initToast(R.string.pay_no, Toast.LENGTH_SHORT);
		}
	}
}
