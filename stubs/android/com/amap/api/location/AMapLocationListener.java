/*
 * Stand-in for AMap's location listener. Like the old SDK's, it extends Android's own listener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
