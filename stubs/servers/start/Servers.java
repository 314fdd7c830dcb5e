/*
 * Starts the stand-in servers that the app talks to: the backend (HTTP on 127.0.0.1:8787) and the
 * chat server (Ice, in this JVM). It also feeds the phone one fixed test position, with its place
 * names, as the last known network fix (Robolectric's LocationManager and Geocoder); locate() gives others.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.LocationManagerProxy;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import server.Backend;
import server.ChatServer;

public class Servers {

	public static void start() {
		Backend.start();
		ChatServer.start();
		locate("杭州市", "浙江省杭州市西湖区湖滨路1号", 30.2741, 120.1551);
	}

	/** The phone's location device gives a network fix there, with its place names for the geocoder. */
	public static void locate(String locality, String address, double latitude, double longitude) {
		Context app = RuntimeEnvironment.getApplication();
		Address place = new Address(Locale.CHINA);
		place.setLocality(locality);
		place.setAddressLine(0, address);
		shadowOf(LocationManagerProxy.getGeocoder(app)).setFromLocation(Collections.singletonList(place));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}
}
