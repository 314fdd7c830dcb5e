/*
 * Downloads the file named by the starting intent's "url" and "fileName" extras into the project
 * folder on external storage, using a worker thread. Back on the main thread it opens the package
 * installer for that file if the download worked. The result crosses threads as a final boolean
 * posted through a Handler. The service stops itself whether or not the download succeeded.
 */
package com.beltevan.homehelper.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.tools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk到SD卡，完成后打开安装界面
 */
public class AppUpdateService extends Service {

	private static final String TAG = "AppUpdateService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		final File file = new File(Environment.getExternalStorageDirectory() + FinalVarible.PROJECT_PATH,
				intent.getStringExtra("fileName"));
		// Created in onStartCommand, which runs on the main thread, so the posted Runnable,
		// including startActivity and stopSelf, runs there rather than on the download thread.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				final boolean ok = download(url, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) { // 打开安装界面
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// Required because the activity is started from a Service context,
							// which has no activity task of its own.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
						// Runs on both outcomes, so a failed download still ends the service.
						stopSelf();
					}
				});
			}
		}.start();
		// Not sticky: if the process is killed, the system won't restart the service with a null
		// intent.
		return START_NOT_STICKY;
	}

	private boolean download(String url, File file) {
		try {
			// mkdirs' result is ignored; if the folder can't be made, the FileOutputStream below
			// throws and the method returns false.
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			Logger.e(TAG, "download failed: " + e);
			return false;
		}
	}
}
