package com.beltevan.homehelper.pojo;

/**
 * 首页广告，type 1 顶部轮播，2 底部轮播
 */
public class AD {

	private String id, type, title, imgUrl, url;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}
}
