/*
 * Lets location tests set up the device side of an address lookup. giveFix gives the network
 * provider a last-known fix, and answer stores an address line for a coordinate pair in a static
 * map that the shadowed Geocoder reads. The map is static, so answers given from a test reach
 * whichever Geocoder instance the screen builds. The resetter empties the map between tests. Tests
 * call giveFix and answer before starting the screen that does the lookup.
 */
package com.norranix.compass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host's part for location tests. As a shadow of Geocoder, every Geocoder the app makes
 * answers a point with the address line a test gave for it (to four decimals), and with no match
 * otherwise; giveFix grants location permission and makes the network provider hold a fix.
 */
@Implements(Geocoder.class)
public class LocationHost {
    /**
     * Shared by every shadowed Geocoder. The keys are the rounded strings built by key, and the
     * values are the address lines to return.
     */
    private static final Map<String, String> places = new HashMap<>();

    static Location giveFix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Gives the fix a current timestamp instead of the default zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched on before its fix is set, so a screen that checks the provider
        // before reading its last location finds it on.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    static void answer(double latitude, double longitude, String addressLine) {
        places.put(key(latitude, longitude), addressLine);
    }

    /**
     * Both values are rounded to four decimals in Locale.US, so keys match whatever the default
     * locale is. For example, 1.23456 and 1.23459 both give "1.2346".
     */
    private static String key(double latitude, double longitude) {
        return String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        String line = places.get(key(latitude, longitude));
        // A maxResults of zero or less returns an empty list even for a known point. At most one
        // address is ever returned.
        if (line != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            found.add(address);
        }
        return found;
    }

    /**
     * Robolectric calls this between tests, so one test's answers do not leak into the next.
     */
    @Resetter
    public static void reset() {
        places.clear();
    }
}
