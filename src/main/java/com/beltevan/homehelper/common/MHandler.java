/*
 * A request runs entirely from its constructor: an optional cached reply is queued first, then the
 * network check, loading dialog and POST follow. The HTTP handler and send both use the main
 * looper, so method_parse, fail and the caller's DataCallBack all run on the UI thread. One
 * request can call back twice, once from the cache and once from the network.
 */
package com.beltevan.homehelper.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.SystemUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * 网络请求：构造即以 POST 发送 FinalVarible.URL + action，解析返回的 "Result" 标签，
 * 在主线程回调 DataCallBack。what 0 成功，非 0 为服务器返回的错误码，
 * -1 网络请求失败，-2 没有网络，-3 返回内容无法解析。Bundle 中有 data、msg，分页时有 page。
 */
public class MHandler {

	private static final String TAG = "MHandler";
	/**
	 * Milliseconds, applied once to the single AsyncHttpClient shared by every request.
	 */
	private static final int TIMEOUT = 8000;
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		client.setTimeout(TIMEOUT);
	}

	private Context context;
	private SharedPreferences sp;
	private String key;
	private boolean showError;
	private Dialog dialog;
	private DataCallBack callBack;
	/**
	 * Main-looper handler, so callbacks run on the UI thread even when they are queued from the
	 * constructor.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @param readCache 先回调缓存在 sp 的 key 下的数据，再请求网络
	 * @param sp        成功后把 data 缓存到 sp 的 key 下，为 null 时不缓存
	 * @param showError 失败时提示错误信息
	 * @param showDialog 请求时显示加载框
	 */
	public MHandler(Context context, String action, RequestParams params, boolean readCache,
			SharedPreferences sp, String key, boolean showError, boolean showDialog, DataCallBack callBack) {
		this.context = context;
		this.sp = sp;
		this.key = key;
		this.showError = showError;
		this.callBack = callBack;
		// An empty cached string counts as no cache; a cached value is delivered with what 0, no
		// page and an empty msg, ahead of any network result.
		if (readCache && sp != null && key != null) {
			String cache = sp.getString(key, "");
			if (!cache.equals("")) {
				send(0, cache, null, "");
			}
		}
		if (!SystemUtil.isNetworkConnected(context)) {
			fail(-2, context.getString(R.string.neterror));
			// Returns before the dialog is created, so this path has nothing to dismiss.
			return;
		}
		if (showDialog) {
			dialog = DialogUtil.loadingDialog(context, null, false);
		}
		Logger.i(TAG, "post " + action);
		// The response handler is bound to the main looper, so onSuccess and onFailure may touch
		// the dialog and show toasts.
		client.post(FinalVarible.URL + action, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismiss();
				// A null body is parsed as empty text, which fails the object check below and ends
				// as -3.
				method_parse(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismiss();
				Logger.e(TAG, "failure " + statusCode + " " + error);
				fail(-1, MHandler.this.context.getString(R.string.neterror));
			}
		});
	}

	// 解析 {"Result":{"code":0,"msg":"","data":…,"page":{…}}}
	private void method_parse(String body) {
		JsonObject result;
		int code;
		try {
			// Anything that does not fit (not JSON, not an object, no Result object, or a code
			// that can't be read as an int) throws a RuntimeException and ends as -3.
			result = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject(FinalVarible.RESULT);
			code = result.get("code").getAsInt();
		} catch (RuntimeException e) {
			Logger.e(TAG, "unreadable reply " + body);
			fail(-3, context.getString(R.string.neterror));
			return;
		}
		String data = text(result.get("data"));
		// page is passed on as raw JSON text only when present and not JSON null; otherwise the
		// Bundle has no page key.
		String page = result.has("page") && !result.get("page").isJsonNull() ? result.get("page").toString() : null;
		String msg = text(result.get("msg"));
		// Only code-0 replies are written to the cache here, so readCache can never replay an
		// error from this class.
		if (code == 0 && sp != null && key != null) {
			sp.edit().putString(key, data).commit();
		}
		// Server errors are toasted only when they carry a message; network and parse failures
		// toast through fail instead.
		if (code != 0 && showError && !msg.equals("")) {
			new ToastView(context).initToast(msg, Toast.LENGTH_SHORT);
		}
		send(code, data, page, msg);
	}

	// 字符串取原值，对象和数组取 JSON 文本，没有时为 ""
	private static String text(JsonElement e) {
		// For example {"data":5} yields "5" and {"data":[1,2]} yields "[1,2]".
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void fail(int what, String msg) {
		if (showError) {
			new ToastView(context).initToast(msg, Toast.LENGTH_SHORT);
		}
		// Failures deliver empty data and no page; on every path data and msg are non-null, so
		// callers need no null checks.
		send(what, "", null, msg);
	}

	private void send(final int what, String data, String page, String msg) {
		final Message message = Message.obtain();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		if (page != null) {
			bundle.putString("page", page);
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		// Posting even from the main thread defers the callback, so a cached reply or a no-network
		// error reaches the caller only after the constructor has returned.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.returnMessage(message);
			}
		});
	}

	public interface DataCallBack {
		void returnMessage(Message msg);
	}
}
