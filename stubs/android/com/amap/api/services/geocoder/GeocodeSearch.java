/*
 * Stand-in for AMap's geocoding search. Reverse lookups hand on to Android's own Geocoder
 * (the one LocationManagerProxy.getGeocoder gives) and answer
 * on the main looper: rCode 0 is success (the address may still be null when nothing was found),
 * 1 is a failed lookup.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationManagerProxy;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		RegeocodeAddress address = null;
		int rCode = 0;
		try {
			List<Address> found = LocationManagerProxy.getGeocoder(context).getFromLocation(
					query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				address = new RegeocodeAddress(found.get(0));
			}
		} catch (IOException e) {
			rCode = 1;
		}
		final RegeocodeResult result = new RegeocodeResult(address);
		final int code = rCode;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, code);
				}
			}
		});
	}
}
