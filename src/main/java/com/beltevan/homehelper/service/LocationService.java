/*
 * Keeps AMap network location updates running for as long as the service lives. On each fix it
 * copies the city, address and coordinates into a Location_Coords. It stores that object in the
 * shared CommParam singleton and posts it on the default EventBus. Updates are requested in
 * onCreate and removed in onDestroy, so the listener is active only between those two calls.
 */
package com.beltevan.homehelper.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.tools.Logger;

import org.simple.eventbus.EventBus;

/**
 * 定位服务：把高德定位结果存入CommParam并发布Location_Coords
 */
public class LocationService extends Service implements AMapLocationListener {

	private static final String TAG = "LocationService";
	private LocationManagerProxy mAMapLocationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAMapLocationManager = LocationManagerProxy.getInstance(this);
		// Network provider, a 60 000 ms interval and a distance value of 10, with this service as
		// the listener.
		mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60 * 1000, 10, this);
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		Logger.i(TAG, "location " + aLocation.getCity());
		Location_Coords coords = new Location_Coords();
		coords.setCity(aLocation.getCity());
		coords.setAddress(aLocation.getAddress());
		coords.setLatitude(aLocation.getLatitude());
		coords.setLongitude(aLocation.getLongitude());
		// Stored before posting, so a subscriber that reads CommParam while handling the event
		// already sees this fix.
		CommParam.getInstance().setMapLocation(coords);
		EventBus.getDefault().post(coords);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onDestroy() {
		// Undoes the request made in onCreate, then releases the proxy; the order matches setup in
		// reverse.
		mAMapLocationManager.removeUpdates(this);
		mAMapLocationManager.destroy();
		super.onDestroy();
	}
}
