/*
 * Stand-in for AMap's map control settings. Nothing is drawn, so the settings are accepted and
 * dropped.
 */
package com.amap.api.maps;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setLogoPosition(int position) {
	}
}
