/*
 * Stand-in for AMap's overlay of search results. No search places one, so there is nothing to
 * remove.
 */
package com.amap.api.maps.overlay;

public class PoiOverlay {

	public void removeFromMap() {
	}
}
