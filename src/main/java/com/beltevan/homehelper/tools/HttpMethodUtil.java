/*
 * Runs network requests that several screens share, each through an MHandler with a DataCallBack:
 * requesting a verification code, marking a message read, reloading and saving the user, and
 * logging a support call. Results are posted on EventBus, passed to HelperUtil.saveUserInfo, or
 * only logged.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.common.MHandler.DataCallBack;
import com.beltevan.homehelper.pojo.UserInfo;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;

/**
 * 几个界面共用的网络请求
 */
public class HttpMethodUtil {

	private static final String TAG = "HttpMethodUtil";

	/**
	 * 获取验证码，成功后以 "time_limit" 发送验证码开始倒计时
	 */
	public static void method_getverifyCode(Context context, String phone, Object tag) {
		RequestParams params = new RequestParams();
		params.add("phone", phone);
		// On success the returned data string is posted under TAG_TIMELIMIT, and subscribers start
		// the countdown from it.
		new MHandler(context, FinalVarible.GETURL_GETVERIFYCODE, params, false, null, null, true, false,
				new DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						if (msg.what == 0) {
							EventBus.getDefault().post(msg.getData().getString("data"), FinalVarible.TAG_TIMELIMIT);
						}
					}
				});
	}

	/**
	 * 把消息标为已读
	 */
	public static void modifyMsgStatus(Context context, String messageId) {
		RequestParams params = new RequestParams();
		params.add("messageId", messageId);
		new MHandler(context, FinalVarible.GETURL_MODIFYMSGSTATUS, params, false, null, null, true, false,
				new DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						Logger.i(TAG, "modifyMsgStatus " + msg.what);
					}
				});
	}

	/**
	 * 重新获取用户信息并保存，保留已存的密码；callBack 可为 null
	 */
	public static void method_getUserInfo(final Context context, String phone, final DataCallBack callBack) {
		RequestParams params = new RequestParams();
		params.add("phone", phone);
		// The same preferences file that saveUserInfo writes into, also handed to MHandler with
		// the USERDETAIL key.
		final SharedPreferences user_share = context.getSharedPreferences(FinalVarible.USER_SHARE, Activity.MODE_PRIVATE);
		new MHandler(context, FinalVarible.GETURL_GETUSERINFO, params, false, user_share, FinalVarible.USERDETAIL,
				true, false, new DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						// Saves only on success with non-empty data; the "" password keeps the
						// stored one.
						if (msg.what == 0 && !msg.getData().getString("data").equals("")) {
							HelperUtil.saveUserInfo(context, user_share, "", msg.getData().getString("data"));
						}
						// The caller's callback gets every message, successful or not, after any
						// save.
						if (callBack != null) {
							callBack.returnMessage(msg);
						}
					}
				});
	}

	/**
	 * 拨打客服电话后记录通话，未登录时只发时间
	 */
	public static void method_addcallInfo(Context context) {
		RequestParams params = new RequestParams();
		UserInfo userInfo = CommParam.getInstance().getUserInfo();
		// When no one is logged in, phone and userId are omitted and only callTime is sent.
		if (userInfo != null) {
			params.add("phone", userInfo.getPhone());
			params.add("userId", userInfo.getId());
		}
		// Current time in whole seconds, as text.
		params.add("callTime", System.currentTimeMillis() / 1000 + "");
		new MHandler(context, FinalVarible.GETURL_ADDCALLINFO, params, false, null, null, false, false,
				new DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						Logger.i(TAG, "addcallInfo " + msg.what);
					}
				});
	}
}
