/*
 * Reads and writes files under external storage: it creates the take-pic folder, turns a media Uri
 * into a path, creates files, and saves a bitmap as JPEG.
 */
package com.beltevan.homehelper.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.beltevan.homehelper.common.FinalVarible;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡文件读写
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * Read once when each FileUtil is constructed; only the instance methods use it.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 拍照图片保存的目录，没有时创建
	 */
	public static String getTakepicPath() {
		// mkdirs' result is ignored, so the path is returned even if the folder couldn't be made.
		File dir = new File(Environment.getExternalStorageDirectory(), FinalVarible.TAKE_PIC_PATH);
		dir.mkdirs();
		return dir.getPath();
	}

	public static String getMediaPath(Context context, Uri uri) {
		return LocalImgGet.getPath(context, uri);
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File CreateSDFile(String fileName) throws IOException {
		// Plain concatenation with no separator added, so fileName must start with one for the
		// file to land inside the storage root.
		File file = new File(SDPATH + fileName);
		file.getParentFile().mkdirs();
		// If the file already exists, createNewFile leaves it alone and the existing file is
		// returned and later overwritten.
		file.createNewFile();
		return file;
	}

	/**
	 * 把图片写到 SD卡的 PIC_PATH 下，失败返回 null
	 */
	public File writeBitmapToSD(String fileName, Bitmap bitmap) {
		try {
			File file = CreateSDFile(FinalVarible.PIC_PATH + fileName);
			FileOutputStream out = new FileOutputStream(file);
			// Always JPEG at quality 100, whatever extension fileName has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file;
		} catch (IOException e) {
			Logger.e(TAG, "writeBitmapToSD " + e);
			return null;
		}
	}
}
