package com.beltevan.homehelper.pojo;

import android.graphics.Bitmap;

/**
 * 附近的工程师
 */
public class Engineer {

	private String realName, mainBusiness, photo;
	private double distance, latitude, longitude;
	// 头像，只在客户端设置
	private transient Bitmap bitmap;

	public String getRealName() {
		return realName;
	}

	public String getMainBusiness() {
		return mainBusiness;
	}

	public String getPhoto() {
		return photo;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * Accessor names differ from the fields: the callers pass getLng() as the latitude and getLat() as
	 * the longitude (NearEngineerMap builds LatLonPoint(getLng(), getLat())), so Lat reads longitude and
	 * Lng reads latitude.
	 */
	public double getLat() {
		return longitude;
	}

	public double getLng() {
		return latitude;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
