/*
 * Stand-in for WeChat's answer to a request: errCode 0 is paid, anything else is not.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}
