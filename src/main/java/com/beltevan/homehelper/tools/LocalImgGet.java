/*
 * Turns a gallery Uri into a file path. File Uris give their path directly. A media-documents Uri
 * is rewritten into a query on the external images table by its id. Any other content Uri is
 * queried as it is for the DATA column.
 */
package com.beltevan.homehelper.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册返回的 Uri 转为文件路径
 */
public class LocalImgGet {

	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] args = null;
		// Document ids here look like "image:12"; splitting on ":" gives "12", which is looked up
		// by _ID in the external images table.
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 如 "image:12"
			selection = MediaStore.Images.Media._ID + "=?";
			args = new String[] { DocumentsContract.getDocumentId(uri).split(":")[1] };
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				selection, args, null);
		// query can return null, for example when no provider resolves the Uri, so null is
		// returned.
		if (cursor == null) {
			return null;
		}
		try {
			// Takes the first row's DATA value, or null when there are no rows; the cursor is
			// closed in either case.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
