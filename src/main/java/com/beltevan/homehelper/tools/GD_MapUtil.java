/*
 * Converts AMap search types to map types: a LatLonPoint to a LatLng, and a reverse-geocode result
 * to its formatted address string.
 */
package com.beltevan.homehelper.tools;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * 高德地图的转换
 */
public class GD_MapUtil {

	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * 逆地理编码得到的地址
	 */
	public static String getaddressGeo(RegeocodeAddress address) {
		return address.getFormatAddress();
	}
}
