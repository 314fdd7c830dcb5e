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

	public double getLat() {
		return latitude;
	}

	public double getLng() {
		return longitude;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
