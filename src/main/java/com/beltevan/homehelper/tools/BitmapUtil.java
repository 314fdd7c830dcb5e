/*
 * Helpers for images: size-limited decoding from a file, JPEG re-compression, launching a square
 * crop, and an image-loader listener that shows placeholders and opens the loaded image in a
 * dialog on click.
 */
package com.beltevan.homehelper.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class BitmapUtil {

	/**
	 * 按 480x800 缩小读取图片，读不出时返回 null
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the sample size while the halved image would still be at least 480 wide and 800
		// high. For example, 3000x4000 gives 2 (1500x2000 fits), then 4 (750x1000 fits), then
		// stops because 375 < 480, decoding at 750x1000. If the bounds can't be read, the loop
		// doesn't run and the decode below returns null.
		while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 压缩到 100KB 以内
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Drops JPEG quality by 10 from 100 until length/1024 is at most 100, which is below 103
		// 424 bytes, or until quality reaches 10. At quality 10 it stops even if the data is still
		// larger.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			// Without reset, each pass would append to the previous bytes and the size test would
			// never fall.
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// Decodes the compressed bytes, so the pixel dimensions stay the same; only the JPEG loss
		// of the chosen quality carries over.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 裁剪图片，1:1，结果的 Bitmap 在 extras 的 "data" 中
	 */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		// Crop action answered by whichever installed app handles it; the result returns to
		// requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// A 200x200 output with return-data true puts the cropped bitmap in the result intent
		// rather than in a file.
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 加载图片到 target（tag 为图片地址），加载中和失败显示占位图；点击后放大显示，四周留 px 的边距
	 */
	public static class ImageLoadingListener_ClickShowImg implements ImageLoadingListener {

		private ImageView target;
		/**
		 * loadingRes and failRes are shown during loading and on failure, emptyRes when the load
		 * completes with no bitmap, and px is the padding of the enlarged view.
		 */
		private int loadingRes, failRes, emptyRes, px;

		public ImageLoadingListener_ClickShowImg(ImageView target, int loadingRes, int failRes, int emptyRes, int px) {
			this.target = target;
			this.loadingRes = loadingRes;
			this.failRes = failRes;
			this.emptyRes = emptyRes;
			this.px = px;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			target.setImageResource(loadingRes);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			target.setImageResource(failRes);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
			// Ignores a result whose URI no longer equals the view's tag, such as a recycled view
			// that was given a new address meanwhile.
			if (!imageUri.equals(target.getTag())) {
				return;
			}
			if (loadedImage == null) {
				target.setImageResource(emptyRes);
				return;
			}
			target.setImageBitmap(loadedImage);
			// Attached only after a matching, non-null bitmap, so a click always has an image to
			// enlarge.
			target.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					ImageView big = new ImageView(v.getContext());
					// Equal padding on all four sides; tapping the enlarged image dismisses its
					// dialog.
					big.setPadding(px, px, px, px);
					big.setImageBitmap(loadedImage);
					big.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setContentView(big);
					dialog.show();
				}
			});
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
}
