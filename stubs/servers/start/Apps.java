/*
 * The phone's own apps and stores, which a phone has and Robolectric lacks:
 * - the storage: mounted, with a few plain pictures in DCIM/Camera;
 * - the media store (Media): a content provider over the storage's pictures, which scans a file
 *   (MediaStore.scanFile), lists and opens them by their content: Uri;
 * - the camera app (ACTION_IMAGE_CAPTURE): writes a plain picture to EXTRA_OUTPUT;
 * - the gallery (ACTION_PICK of the media store): gives the newest picture as its media store Uri;
 * - the crop screen (com.android.camera.action.CROP): cuts the picture to aspectX:aspectY, scales it
 *   to outputX x outputY and returns it in the "data" extra;
 * - the player's media info: the duration of a source's AMR data, from a file or a served URL.
 * Each app answers the request as its result to the activity that asked. The microphone is Microphone.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Apps {
	private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	/** Sets up the phone's storage, media store and player, as a phone has them at the app's launch. */
	static void install(Application app) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int[] colours = { 0xff4a90d9, 0xffe8a33d, 0xff5cb85c };
		for (int i = 0; i < colours.length; i++) {
			File f = new File(camera(), "IMG_000" + (i + 1) + ".jpg");
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					picture(colours[i]).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(Apps::mediaInfo);
	}

	private static File camera() {
		return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
	}

	/** A plain 640x480 picture of one colour. */
	private static Bitmap picture(int colour) {
		Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		return b;
	}

	/** Answers a request for a result that the phone's own apps handle; false if none of them does. */
	static boolean answer(Activity asker, Intent request, int requestCode) {
		String action = request.getAction();
		if (requestCode < 0 || action == null) {
			return false;
		}
		ContentResolver resolver = asker.getContentResolver();
		int result = Activity.RESULT_OK;
		Intent data = null;
		try {
			if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
				Bitmap shot = picture(0xff8a8a8a);
				Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				if (out == null) {
					data = new Intent().putExtra("data", shot);
				} else {
					try (OutputStream o = resolver.openOutputStream(out)) {
						shot.compress(Bitmap.CompressFormat.JPEG, 90, o);
					}
				}
			} else if (action.equals(Intent.ACTION_PICK) && request.getData() != null
					&& MediaStore.AUTHORITY.equals(request.getData().getAuthority())) {
				try (Cursor c = resolver.query(request.getData(), new String[] { MediaStore.Images.Media._ID }, null, null, null)) {
					if (c.moveToFirst()) {
						data = new Intent().setData(ContentUris.withAppendedId(IMAGES, c.getLong(0)));
					} else {
						result = Activity.RESULT_CANCELED;
					}
				}
			} else if (action.equals("com.android.camera.action.CROP")) {
				Bitmap b;
				try (InputStream in = resolver.openInputStream(request.getData())) {
					b = BitmapFactory.decodeStream(in);
				}
				int ax = request.getIntExtra("aspectX", b.getWidth()), ay = request.getIntExtra("aspectY", b.getHeight());
				int w = Math.min(b.getWidth(), b.getHeight() * ax / ay), h = w * ay / ax;
				b = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
				b = Bitmap.createScaledBitmap(b, request.getIntExtra("outputX", w), request.getIntExtra("outputY", h), true);
				data = new Intent().putExtra("data", b);
			} else {
				return false;
			}
		} catch (IOException | RuntimeException e) {
			System.out.println("the phone's app for " + action + " failed: " + e);
			result = Activity.RESULT_CANCELED;
			data = null;
		}
		shadowOf(asker).receiveResult(request, result, data);
		return true;
	}

	/** The player's media info: the source's AMR data, 20 ms a frame; none if it cannot be read as that. */
	static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		String s = ReflectionHelpers.getField(source, "dataSource");
		try (InputStream in = s.startsWith("http") ? new URL(s).openStream() : new FileInputStream(s)) {
			int frames = Microphone.frames(in.readAllBytes());
			return frames < 0 ? null : new ShadowMediaPlayer.MediaInfo(frames * 20, 0);
		} catch (IOException e) {
			return null;
		}
	}

	/** The media store: the pictures in DCIM/Camera, then each file scanned, with ids in that order. */
	public static class Media extends ContentProvider {
		private final List<File> files = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			File[] found = camera().listFiles();
			if (found != null) {
				Arrays.sort(found);
				files.addAll(Arrays.asList(found));
			}
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			if ("scan_file".equals(method)) {
				File f = new File(arg);
				if (!files.contains(f)) {
					files.add(f);
				}
				b.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(IMAGES, files.indexOf(f) + 1));
			}
			return b;
		}

		/** The id that a Uri ends in, or -1. */
		private static long id(Uri uri) {
			String last = uri.getLastPathSegment();
			return last != null && last.matches("\\d{1,9}") ? Long.parseLong(last) : -1;
		}

		/** The file of a Uri that ends in its id, or null. */
		private File file(Uri uri) {
			long id = id(uri);
			return id > 0 && id <= files.size() ? files.get((int) id - 1) : null;
		}

		/** One row for a Uri that ends in an id, else every picture still there, the newest first. */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] cols = projection != null ? projection : new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
			MatrixCursor c = new MatrixCursor(cols);
			long one = id(uri);
			for (int id = files.size(); id > 0; id--) {
				File f = files.get(id - 1);
				if ((one < 0 || one == id) && f.exists()) {
					Object[] row = new Object[cols.length];
					for (int i = 0; i < cols.length; i++) {
						switch (cols[i]) {
						case MediaStore.Images.Media._ID: row[i] = id; break;
						case MediaStore.Images.Media.DATA: row[i] = f.getPath(); break;
						case MediaStore.Images.Media.DISPLAY_NAME: row[i] = f.getName(); break;
						case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/jpeg"; break;
						default: break;
						}
					}
					c.addRow(row);
				}
			}
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File f = file(uri);
			if (f == null) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return file(uri) != null ? "image/jpeg" : null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
