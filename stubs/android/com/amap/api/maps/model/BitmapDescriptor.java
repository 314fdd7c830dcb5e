/*
 * Stand-in for AMap's marker image. It keeps its source (a resource id or a view) and, for a
 * view, the bitmap the view was drawn into.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {

	private final int resourceId;
	private final View view;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.view = view;
		this.bitmap = bitmap;
	}

	public int getResourceId() {
		return resourceId;
	}

	public View getView() {
		return view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
