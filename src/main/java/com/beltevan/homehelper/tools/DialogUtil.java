/*
 * Builds the app's dialogs: a one- or two-button message box, an exit confirmation, a loading box,
 * a photo-source chooser, a wheel picker and a date picker. Each custom dialog comes from
 * createDialog with a layout, and then its buttons are wired. Every button dismisses the dialog
 * before reporting. Results go back through a callback, an Android Handler message, EventBus or
 * startActivityForResult.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.definewidget.DefineWheelMain;
import com.beltevan.homehelper.definewidget.scanpic.CheckImgActivity;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 各种对话框
 */
public class DialogUtil {

	/**
	 * Used only by the instance methods commonDialog2 and showInfoExit; the static methods take
	 * their context as a parameter.
	 */
	private Context context;

	public DialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * type 1 只有一个按钮 btn1，点击回调 1；type 2 有两个按钮，btn1 回调 1，btn2 回调 2。
	 * title 为 null 时不显示标题，callBack 可为 null，点击任何按钮都关闭对话框
	 */
	public void commonDialog2(int type, String title, String btn1, String btn2, String btn3, String message,
			final DialogCallBack callBack) {
		final Dialog dialog = createDialog(context, R.layout.dialog_common);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		// A null title hides the title view entirely instead of showing empty text.
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		((TextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(message);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		// Any type other than 1 behaves as type 2. Type 1 hides the cancel button and the ok
		// button, labelled btn1, reports 1. Otherwise the cancel button, labelled btn1, reports 1
		// and the ok button, labelled btn2, reports 2.
		final int okFlag;
		if (type == 1) {
			btn_cancel.setVisibility(View.GONE);
			btn_ok.setText(btn1);
			okFlag = 1;
		} else {
			btn_cancel.setText(btn1);
			btn_ok.setText(btn2);
			okFlag = 2;
		}
		// The cancel button always reports 1; in type 1 it is hidden and can't be clicked.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.resulthandlerI(1);
				}
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.resulthandlerI(okFlag);
				}
			}
		});
		dialog.show();
	}

	/**
	 * 退出程序的确认，确定后发送 "exit"
	 */
	public void showInfoExit() {
		// Type 2, with cancel on the left and sure on the right, so flag 2 means the user
		// confirmed.
		commonDialog2(2, context.getString(R.string.prompt), context.getString(R.string.cancel),
				context.getString(R.string.sure), null, context.getString(R.string.app_exit_message),
				new DialogCallBack() {
					@Override
					public void resulthandlerI(int flag) {
						if (flag == 2) {
							// Posts "close" under the TAG_EXIT tag; any subscriber to that tag
							// reacts.
							EventBus.getDefault().post("close", FinalVarible.TAG_EXIT);
						}
					}
				});
	}

	/**
	 * 加载框，已经显示，由调用者关闭
	 */
	public static Dialog loadingDialog(Context context, String msg, boolean cancelable) {
		Dialog dialog = createDialog(context, R.layout.dialog_loading);
		// A null msg keeps whatever text the layout already defines.
		if (msg != null) {
			((TextView) dialog.findViewById(R.id.tv_loading_msg)).setText(msg);
		}
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 拍照或从相册选图。拍照保存到 FileUtil.getTakepicPath() 下的 fileName，requestCode 1；
	 * 相册 requestCode 0，useSystem 为 true 时用系统相册，否则用 CheckImgActivity 多选
	 */
	public static void getpicDialog(final Activity activity, final String fileName, final boolean useSystem) {
		// The camera saves to fileName in the take-pic folder, so the caller can read that file
		// for request 1. Gallery results arrive under request 0.
		final Dialog dialog = createDialog(activity, R.layout.dialog_getpic);
		dialog.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Setting EXTRA_OUTPUT makes the camera write the full image to that file instead
				// of returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getTakepicPath(), fileName)));
				activity.startActivityForResult(intent, 1);
			}
		});
		dialog.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent;
				// The system picker and CheckImgActivity share request code 0, so the caller must
				// handle both result formats there.
				if (useSystem) {
					intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				} else {
					intent = new Intent(activity, CheckImgActivity.class);
				}
				activity.startActivityForResult(intent, 0);
			}
		});
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 滚轮选择，确定后发送 what，obj 为各列选中的序号，以 "," 分隔
	 */
	public static void showPickerDialog(Activity activity, List<List<String>> data, final Handler handler,
			final int what, int item) {
		final Dialog dialog = createDialog(activity, R.layout.dialog_picker);
		// The wheel builds its columns from data inside the layout's container, starting at item.
		final DefineWheelMain wheelMain = new DefineWheelMain(activity,
				(LinearLayout) dialog.findViewById(R.id.ll_picker), data, item);
		dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Whatever wheelMain.getTime() returns at the moment of the click becomes the
				// message obj under the caller's what; handler must not be null.
				handler.sendMessage(handler.obtainMessage(what, wheelMain.getTime()));
			}
		});
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 日期选择，确定后发送 what 19，obj 为 dateformat41 格式的日期
	 */
	public static void showTimePickerDialog(Date date, final Activity activity, final Handler handler) {
		Calendar calendar = Calendar.getInstance();
		// date must not be null; it only sets the picker's starting year, month and day.
		calendar.setTime(date);
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar c = Calendar.getInstance();
				// DatePicker months are 0-based like Calendar's, so no adjustment is needed; the
				// time of day is left as the current time.
				c.set(year, month, day);
				// Converted to seconds because getDateForSeconds multiplies by 1000; the lost
				// milliseconds don't affect the formatted date.
				String text = DateFormat.getDateForSeconds(c.getTimeInMillis() / 1000,
						activity.getString(R.string.dateformat41));
				// Sent with what FRESH_TIME, and the obj is the formatted date string.
				handler.sendMessage(handler.obtainMessage(FinalVarible.FRESH_TIME, text));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Shared by every dialog here: a plain Dialog with no title bar and the given layout. It is
	 * not shown yet, so callers wire views first.
	 */
	private static Dialog createDialog(Context context, int layout) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	public interface DialogCallBack {
		void resulthandlerI(int flag);
	}
}
