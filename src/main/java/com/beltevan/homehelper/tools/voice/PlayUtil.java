/*
 * Each startPlaying builds a fresh MediaPlayer, prepares it asynchronously and starts it in the
 * prepared callback. The completion listener stored beforehand is attached to every new player and
 * is also called directly when the source cannot be set.
 */
package com.beltevan.homehelper.tools.voice;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.beltevan.homehelper.tools.Logger;

/**
 * 播放语音：本地文件或网络地址。开始播放前先停掉正在播的；stopPlaying可重复调用。
 */
public class PlayUtil {
	private static final String TAG = "PlayUtil";
	private MediaPlayer mPlayer;
	private OnCompletionListener completionListener;

	public void setCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void startPlaying(String path) {
		// Releasing any current player first means two sources never play at once.
		stopPlaying();
		mPlayer = new MediaPlayer();
		// 出错时MediaPlayer也会回调完成，界面随之复原
		mPlayer.setOnCompletionListener(completionListener);
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			mPlayer.setDataSource(path);
			// prepareAsync keeps a network source from blocking the calling thread.
			mPlayer.prepareAsync();
		} catch (Exception e) {
			Logger.e(TAG, "play failed: " + e);
			// 与播放出错一样当作播放结束
			if (completionListener != null) {
				// The listener gets the player just before it is released, so it must not keep
				// using it.
				completionListener.onCompletion(mPlayer);
			}
			stopPlaying();
		}
	}

	public void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
