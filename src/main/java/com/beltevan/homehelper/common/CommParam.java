/*
 * Keeps app-wide session values (user info, uid, push user id, channel id, map location and one
 * untyped scratch object) in a single shared instance. Callers reach it through getInstance, and
 * whatever one screen sets there can be read later by any other.
 */
package com.beltevan.homehelper.common;

import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.pojo.UserInfo;

public class CommParam {

	/**
	 * Public as well as lazily filled, so reading this field directly gives null until getInstance
	 * has been called once.
	 */
	public static CommParam instance;

	private UserInfo userInfo;
	private String channelId,uid, push_user_id;
	private Location_Coords mapLocation;
	/**
	 * Untyped hand-off slot: whoever reads it must cast to the type the writer stored.
	 */
	private Object tempObjec;

	private CommParam() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all setters and getters share one state.
	 */
	public static CommParam getInstance() {
		if (instance == null) {
			instance = new CommParam();
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Location_Coords getMapLocation() {
		return mapLocation;
	}

	public void setMapLocation(Location_Coords mapLocation) {
		this.mapLocation = mapLocation;
	}

	public String getPush_user_id() {
		return push_user_id;
	}

	public void setPush_user_id(String push_user_id) {
		this.push_user_id = push_user_id;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Object getTempObjec() {
		return tempObjec;
	}

	public void setTempObjec(Object tempObjec) {
		this.tempObjec = tempObjec;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
