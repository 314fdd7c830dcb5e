package com.beltevan.homehelper.pojo;

/**
 * 定位结果，由定位服务发布
 */
public class Location_Coords {

	private String city, address;
	private double latitude, longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Accessor names differ from the fields: NearFragment sends getLat() as the longitude and getLng()
	 * as the latitude, so Lat reads longitude and Lng reads latitude.
	 */
	public double getLat() {
		return longitude;
	}

	public double getLng() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
