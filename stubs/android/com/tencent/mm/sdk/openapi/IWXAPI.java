/*
 * Stand-in for WeChat's API, a billing service that can't be had here. sendReq answers, on the
 * main looper, the handler set with setEventHandler (the stand-in's route in place of WeChat's
 * return to the app). The answer is unpaid (errCode -2) unless a test has
 * called setTestErrCode.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

	private static int testErrCode = -2;
	private IWXAPIEventHandler handler;

	IWXAPI(Context context, String appId) {
	}

	/** Tests only: the errCode that later payments answer with (0 = paid). */
	public static void setTestErrCode(int errCode) {
		testErrCode = errCode;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public void setEventHandler(IWXAPIEventHandler handler) {
		this.handler = handler;
	}

	public boolean sendReq(PayReq req) {
		final BaseResp resp = new BaseResp(testErrCode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (handler != null) {
					handler.onResp(resp);
				}
			}
		});
		return true;
	}
}
