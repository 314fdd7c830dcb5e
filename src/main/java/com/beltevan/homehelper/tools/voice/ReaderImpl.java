/*
 * A repeating Runnable on the handler redraws the elapsed seconds while recording is true.
 * finishRecord is the single end path, reached from cancelDg or from the limit broadcast, and it
 * stops the recorder and hands its path and duration to stop. The receiver registered in the
 * constructor stays registered until unregisterRecordReceiver is called.
 */
package com.beltevan.homehelper.tools.voice;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beltevan.homehelper.R;

/**
 * 按住录音：showDg开始录音并显示录音框，cancelDg停止并关闭，结束时回调stop(path, recordTime)。
 * 录到上限自行停止时mIsStop为true。
 */
public class ReaderImpl {
	private static final String TAG = "ReaderImpl";

	private Context context;
	private Handler handler;
	private AudioRecorderAction recorder;
	private Dialog dialog;
	private TextView tv_record_hint;
	private boolean recording;
	private long startTime;
	/** 录音已自行停止(到达60秒上限) */
	public boolean mIsStop;

	private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Set before finishRecord so an override of stop can tell the limit ended the
			// recording; showDg clears it for the next one.
			mIsStop = true;
			finishRecord();
		}
	};

	// 录音框里显示已录秒数
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Checking the flag lets the loop end by itself once recording stops.
			if (recording) {
				// Whole seconds since showDg: 2.9 s shows as 2.
				long seconds = (System.currentTimeMillis() - startTime) / 1000;
				tv_record_hint.setText(context.getString(R.string.now_speaking) + " " + seconds + context.getString(R.string.second_unit));
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * @param handler 用来刷新录音框，为null时用当前线程的
	 */
	public ReaderImpl(Context context, Handler handler, AudioRecorderAction recorder) {
		this.context = context;
		// A new Handler binds to the looper of the constructing thread, so without a handler the
		// constructor must run on a thread with a looper, normally the UI thread.
		this.handler = handler != null ? handler : new Handler();
		this.recorder = recorder;
		context.registerReceiver(recordReceiver, new IntentFilter(AudioRecorderAction.ACTION_MAX_DURATION));
	}

	/** 开始录音并显示录音框 */
	public void showDg() {
		// A second press while recording is ignored, so only one dialog and one recording exist at
		// a time.
		if (recording) {
			return;
		}
		View view = View.inflate(context, R.layout.dialog_record, null);
		tv_record_hint = (TextView) view.findViewById(R.id.tv_record_hint);
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		mIsStop = false;
		recorder.startRecord();
		// Set even if startRecord failed; stopRecord then returns "", which stop receives as a
		// failed recording.
		recording = true;
		startTime = System.currentTimeMillis();
		handler.post(tick);
	}

	/** 停止录音并关闭录音框 */
	public void cancelDg() {
		finishRecord();
	}

	private void finishRecord() {
		if (dialog != null) {
			// Dismissed before the recording check, so a call when not recording still closes any
			// dialog.
			dialog.dismiss();
			dialog = null;
		}
		// Guards against finishing twice, such as the limit broadcast followed by the user's
		// release, so stop runs once per recording.
		if (!recording) {
			return;
		}
		recording = false;
		handler.removeCallbacks(tick);
		String path = recorder.stopRecord();
		stop(path, recorder.getRecordTime());
	}

	/**
	 * 录音结束的回调，由使用者重写。path为空表示录音太短或失败。
	 */
	public void stop(String path, float recordTime) {
	}

	public void unregisterRecordReceiver() {
		context.unregisterReceiver(recordReceiver);
	}
}
