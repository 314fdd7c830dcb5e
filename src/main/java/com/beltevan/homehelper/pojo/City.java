package com.beltevan.homehelper.pojo;

/**
 * 城市
 */
public class City {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
