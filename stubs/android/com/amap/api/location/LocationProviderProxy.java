/*
 * Stand-in for AMap's provider names. "lbs" is AMap's network positioning, which
 * LocationManagerProxy hands to Android's network provider.
 */
package com.amap.api.location;

public class LocationProviderProxy {

	public static final String AMapNetwork = "lbs";
}
