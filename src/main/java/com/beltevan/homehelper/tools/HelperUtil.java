/*
 * Collects login and app-level helpers. It opens the login and main screens, checks the server for
 * a newer version code, saves or clears the logged-in user in CommParam and encrypted preferences,
 * and announces these changes on EventBus. It also has small view helpers for times, thumbnails,
 * coloured text, decimals and AMap result codes. Only the version check needs an instance;
 * everything else is static.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.AppVersion;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.view.LoginActivity;
import com.beltevan.homehelper.view.MainActivity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;

import java.util.Locale;

/**
 * 登录信息、版本检查和界面上的小工具
 */
public class HelperUtil {

	private static final String TAG = "HelperUtil";

	private Context context;
	private Handler handler;
	/**
	 * Only checkNewApp and getVersionCode use these three fields; showDialog is passed on to the
	 * MHandler request.
	 */
	private boolean showDialog;

	public HelperUtil(Context context, Handler handler, boolean showDialog) {
		this.context = context;
		this.handler = handler;
		this.showDialog = showDialog;
	}

	/**
	 * 打开登录界面，结果(16)回到调用的activity
	 */
	public static void startLoginActivity(Activity activity) {
		// Request code 16, so the caller's onActivityResult must check for 16.
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), 16);
		activity.overridePendingTransition(R.anim.transalte_bottom_in, R.anim.keep);
	}

	/**
	 * 打开主界面并关闭当前界面
	 */
	public static void startMainActivity(Activity activity) {
		AnimationUtil.startAnimation(activity, new Intent(activity, MainActivity.class), R.anim.alpha_enter, R.anim.alpha_exit);
		// Finishing after starting removes the current screen from the back stack.
		activity.finish();
	}

	/**
	 * 检查新版本：以 "appversion" 发送 Bundle{isnew, app}；有 handler 时再通知它继续
	 */
	public void checkNewApp(RequestParams params) {
		new MHandler(context, FinalVarible.GETURL_ADORCHECKUPDATE, params, false, null, null, true, showDialog,
				new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						// The version is read only when what is 0, the success case in this code.
						if (msg.what == 0) {
							AppVersion app = new Gson().fromJson(msg.getData().getString("data"), AppVersion.class);
							Bundle bundle = new Bundle();
							// For example, a server currVersion of "12" against an installed
							// versionCode of 11 gives true. A non-numeric currVersion makes
							// parseInt throw.
							boolean isnew = app != null && Integer.parseInt(app.getCurrVersion()) > getVersionCode();
							bundle.putBoolean("isnew", isnew);
							if (isnew) {
								bundle.putSerializable("app", app);
							}
							// Posted even when no update exists, with isnew false and no "app"
							// entry.
							EventBus.getDefault().post(bundle, "appversion");
						}
						// The handler is notified whether or not the request succeeded.
						if (handler != null) {
							handler.sendEmptyMessage(FinalVarible.FRESH_UPDATE);
						}
					}
				});
	}

	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returning 0 makes any positive server version count as new.
			return 0;
		}
	}

	/**
	 * 保存登录返回的用户信息；用户名和密码加密保存，pwd 为空时保留原密码
	 */
	public static void saveUserInfo(Context context, SharedPreferences user_share, String pwd, String json) {
		UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
		// The user is stored in memory before the preferences are written and the events are
		// posted, so subscribers already see it.
		CommParam.getInstance().setUserInfo(userInfo);
		SharedUtil.commitAESInfo(user_share, FinalVarible.CURR_NAME, userInfo.getPhone());
		// method_getUserInfo passes "", which keeps the previously saved password.
		if (pwd != null && !pwd.equals("")) {
			SharedUtil.commitAESInfo(user_share, FinalVarible.CURR_PWD, pwd);
		}
		// Two events: "login" under TAG_LOGINFRESH and "modify" under the tag "modify".
		EventBus.getDefault().post("login", FinalVarible.TAG_LOGINFRESH);
		EventBus.getDefault().post("modify", "modify");
	}

	/**
	 * 退出登录：清除用户和保存的密码
	 */
	public static void logOut(Activity activity) {
		CommParam.getInstance().setUserInfo(null);
		// Only the password entry is removed; the encrypted phone stays stored.
		SharedUtil.clearInfo(activity.getSharedPreferences(FinalVarible.USER_SHARE, Activity.MODE_PRIVATE),
				FinalVarible.CURR_PWD);
		EventBus.getDefault().post("logout", FinalVarible.TAG_LOGINFRESH);
	}

	/**
	 * 显示秒数表示的时间，为空或无法解析时不显示
	 */
	public static void showTime(Context context, String seconds, TextView textView) {
		// A null or non-numeric string makes parseLong throw NumberFormatException, which blanks
		// the view.
		try {
			textView.setText(DateFormat.getDateForSeconds(Long.parseLong(seconds),
					context.getString(R.string.dateformat44)));
		} catch (NumberFormatException e) {
			textView.setText("");
		}
	}

	/**
	 * 显示图片的缩略图
	 */
	public static ImageView createImageview(Context context, int width, int height) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	/**
	 * 改变部分文字的颜色
	 */
	public static void changeTextpartColor(TextView textView, int color, int start, int end) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
		// start and end index the view's current text; values outside it make setSpan throw
		// IndexOutOfBoundsException.
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	public static String getOneDecimal(double d) {
		// Locale.US keeps a dot as the decimal mark; for example, 3.14159 gives "3.1".
		return String.format(Locale.US, "%.1f", d);
	}

	/**
	 * 高德搜索返回码，0 为成功，其他提示错误并返回 true
	 */
	public static boolean mapDataIsException(Context context, int rCode) {
		// Any non-zero code is logged and shown as a network error toast; true tells the caller to
		// stop handling the result.
		if (rCode != 0) {
			Logger.e(TAG, "map rCode " + rCode);
			new ToastView(context).initToast(context.getString(R.string.neterror), Toast.LENGTH_SHORT);
			return true;
		}
		return false;
	}
}
