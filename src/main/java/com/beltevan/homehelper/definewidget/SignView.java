/*
 * Signature pad view. A touch stroke is built as a Path and drawn live. When the finger lifts, the
 * stroke is painted into an off-screen bitmap and the path is cleared. onDraw layers the
 * background, the bitmap of finished strokes and the stroke in progress. clear wipes both, and
 * saveToFile writes the bitmap as a PNG.
 */
package com.beltevan.homehelper.definewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltevan.homehelper.tools.BitmapUtil;
import com.beltevan.homehelper.tools.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignView extends View {
	private int clr_bg, clr_fg;
	private Paint paint;
	private Path path;
	private boolean isMoving;
	private float cur_x, cur_y;
	private Canvas cacheCanvas;
	/**
	 * Holds finished strokes; sized to the phone screen rather than the view, in ARGB_4444.
	 */
	private Bitmap cachebBitmap;
	
	public SignView(Context context) {
		this(context, null);
	}
	
	public SignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clr_bg = Color.WHITE;
		clr_fg = Color.CYAN;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3F);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(clr_fg);
		path = new Path();
		cachebBitmap = Bitmap.createBitmap(SystemUtil.getPhoneWidth(context),
				SystemUtil.getPhoneHeight(context), Config.ARGB_4444);
		cacheCanvas = new Canvas(cachebBitmap);
		// Starts the bitmap filled with the background so saved images are not transparent.
		cacheCanvas.drawColor(clr_bg);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(clr_bg);
		canvas.drawBitmap(cachebBitmap, 0, 0, null);
		canvas.drawPath(path, paint);
	}
	
	public void clear() {
		// Resets both the live path and the committed bitmap; resetting only one would leave old
		// strokes visible or saved.
		path.reset();
		cacheCanvas.drawColor(clr_bg);
		invalidate();
	}
	
	/**
	 * Writes only when no file exists at that name. An existing file is returned untouched, so
	 * callers wanting a fresh image need a new name. PNG is lossless, so the quality value 50 has
	 * no effect.
	 */
	public File saveToFile(String filename) throws FileNotFoundException {
		File f = new File(filename);
		if (!f.exists()) {
			FileOutputStream fos = new FileOutputStream(new File(filename));
			cachebBitmap.compress(Bitmap.CompressFormat.PNG, 50,fos);
			BitmapUtil.getSmallBitmap(f.getAbsolutePath());
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cur_x = x;
			cur_y = y;
			path.moveTo(cur_x, cur_y);
			isMoving = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMoving) {
				// The curve runs from the previous point to the new one with the old point as
				// control, and it is stored for the next move.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Commits the stroke into the bitmap before resetting the path, otherwise it would
			// vanish on lift.
			cacheCanvas.drawPath(path, paint);
			path.reset();
			isMoving = false;
			break;
		}
		invalidate();
		// Returning true keeps move and up events coming after the down event.
		return true;
	}
	
}
