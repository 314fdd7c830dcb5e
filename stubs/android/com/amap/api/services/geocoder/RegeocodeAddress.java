/*
 * Stand-in for AMap's reverse geocoded address, filled from an Android Address.
 */
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

	private final Address address;

	RegeocodeAddress(Address address) {
		this.address = address;
	}

	public String getFormatAddress() {
		return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
	}
}
