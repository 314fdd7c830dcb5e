package com.beltevan.homehelper.definewidget.scanpic;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片(单例)，选图、预览和下单页面共用。
 * listImg holds the full "dir/name" paths picked, reMoveList the listImg indexes unticked in the
 * preview, and mCount the number picked.
 */
public class CheckImgBean {
	private static CheckImgBean imgBean;
	private List<String> listImg = new ArrayList<String>();
	private List<Integer> reMoveList = new ArrayList<Integer>();
	public int mCount;

	private CheckImgBean() {
	}

	public static synchronized CheckImgBean getImgBean() {
		if (imgBean == null) {
			imgBean = new CheckImgBean();
		}
		return imgBean;
	}

	public List<String> getListImg() {
		return listImg;
	}

	public List<Integer> getReMoveList() {
		return reMoveList;
	}
}
