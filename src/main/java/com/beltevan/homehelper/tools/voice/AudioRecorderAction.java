/*
 * Each startRecord writes a new file named by the current time in milliseconds, and stopRecord
 * must follow it to get the path and to set the duration that getRecordTime reports. The limit
 * broadcast is limited to this package; a listener such as ReaderImpl then calls stopRecord.
 */
package com.beltevan.homehelper.tools.voice;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;

import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.tools.Logger;

import java.io.File;

/**
 * 录音：AMR文件存在SD卡的PROJECT_PATH/voice下。录到60秒上限时自行停止，并发出
 * ACTION_MAX_DURATION广播(ReaderImpl接收)。
 */
public class AudioRecorderAction {
	private static final String TAG = "AudioRecorderAction";
	/** 录音到达上限的广播 */
	public static final String ACTION_MAX_DURATION = "com.beltevan.homehelper.voice.MAX_DURATION";
	/** 最长录音时间(毫秒) */
	public static final int MAX_DURATION = 60 * 1000;

	private Context context;
	private MediaRecorder recorder;
	private String path;
	private long startTime;
	private float recordTime;

	public AudioRecorderAction(Context context) {
		this.context = context;
	}

	/** 开始录音 */
	public void startRecord() {
		File dir = new File(Environment.getExternalStorageDirectory() + FinalVarible.PROJECT_PATH + "/voice");
		dir.mkdirs();
		path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		// If start fails, stopRecord returns before updating this, so getRecordTime gives 0
		// instead of the last recording's length.
		recordTime = 0;
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.setMaxDuration(MAX_DURATION);
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					// setPackage keeps the broadcast inside this app.
					context.sendBroadcast(new Intent(ACTION_MAX_DURATION).setPackage(context.getPackageName()));
				}
			}
		});
		try {
			recorder.prepare();
			recorder.start();
			// Taken only after start succeeded, on the elapsed-realtime clock, which keeps
			// counting in deep sleep and ignores wall-clock changes.
			startTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			Logger.e(TAG, "start record failed: " + e);
			// Nulling the recorder makes a later stopRecord return "" at once instead of stopping
			// a recorder that never started.
			recorder.release();
			recorder = null;
		}
	}

	/** 停止录音，返回文件路径；没在录音或录音失败时返回"" */
	public String stopRecord() {
		if (recorder == null) {
			return "";
		}
		// Seconds with a fraction: 2500 ms gives 2.5.
		recordTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
		String result = path;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 时间太短，没有录到数据
			result = "";
		}
		// Released and nulled on both paths, so a second stopRecord returns "".
		recorder.release();
		recorder = null;
		return result;
	}

	/** 最近一次录音的时长(秒) */
	public float getRecordTime() {
		return recordTime;
	}
}
