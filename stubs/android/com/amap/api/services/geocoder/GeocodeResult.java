/*
 * Stand-in for AMap's forward geocoding result. Nothing asks for one; it is only a type.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
