/*
 * Stand-in for AMap's location client. It hands on to Android's own LocationManager (AMap's "lbs"
 * goes to the network provider) and names each fix with Android's Geocoder, on the main looper.
 * A minTime of -1 asks for one fix only. A request is first answered with the last known fix, if
 * any, as AMap answers with its latest fix. Robolectric's shadows can feed both: the LocationManager
 * through shadowOf(locationManager).simulateLocation, the names through
 * shadowOf(LocationManagerProxy.getGeocoder(context)).setFromLocation, the one Geocoder that the
 * stand-ins (GeocodeSearch too) ask.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

	private static Geocoder geocoder;
	private static Context geocoderContext;
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app, Locale.getDefault());
			geocoderContext = app;
		}
		return geocoder;
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		String android = LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(name(location));
			}
		};
		listeners.put(listener, forward);
		// 有上次的定位时，如高德一样先把它交给监听者（主线程）
		final Location last = manager.getLastKnownLocation(android);
		if (last != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (listeners.get(listener) == forward) {
						forward.onLocationChanged(last);
					}
				}
			});
			if (minTime < 0) {
				return;
			}
		}
		if (minTime < 0) {
			manager.requestSingleUpdate(android, forward, Looper.getMainLooper());
		} else {
			manager.requestLocationUpdates(android, minTime, minDistance, forward, Looper.getMainLooper());
		}
	}

	private AMapLocation name(Location location) {
		AMapLocation fix = new AMapLocation(location);
		try {
			List<Address> found = getGeocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				fix.province = a.getAdminArea();
				fix.city = a.getLocality();
				fix.district = a.getSubLocality();
				fix.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
			}
		} catch (IOException e) {
			// 无地名时只带经纬度
		}
		return fix;
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			manager.removeUpdates(forward);
		}
	}

	public void destroy() {
		for (LocationListener forward : listeners.values()) {
			manager.removeUpdates(forward);
		}
		listeners.clear();
	}
}
