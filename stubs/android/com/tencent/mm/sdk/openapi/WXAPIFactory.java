/*
 * Stand-in for WeChat's API factory. It only keeps the context, because it may be called before an
 * Activity has a base context.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context, appId);
	}
}
