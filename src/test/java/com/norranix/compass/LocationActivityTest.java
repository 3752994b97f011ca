/*
 * Tests LocationActivity with the LocationHost shadow, which answers addresses for fixed
 * coordinates and supplies the current fix. start registers a fix at LAT/LON and builds the
 * activity. It idles so the map and the location request come up, then simulates the fix on the
 * LocationManager and idles again so the screen fills in its texts, route and marker. km
 * recomputes the expected distance text as the screen must format it, and mapOf obtains the
 * GoogleMap through getMapAsync.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationHost.class)
public class LocationActivityTest {
    /**
     * LAT/LON is the current position in every test and the origin of each distance.
     */
    private static final double LAT = 48.8584, LON = 2.2945;

    @Before
    public void host() {
        // Each answer ties coordinates to an address. London is the destination used when none is
        // saved, and New York is the saved one in savedDestinationIsUsed.
        LocationHost.answer(LAT, LON, "Champ de Mars, Paris");
        LocationHost.answer(51.5072, 0.1276, "London");
        LocationHost.answer(40.776676, -73.971321, "Central Park West, New York");
    }

    /** Starts the screen, lets the map come up, then the host reports the fix. */
    private LocationActivity start() {
        // The fix is only created here. It is simulated after setup, once the screen is listening
        // for updates.
        Location fix = LocationHost.giveFix(LAT, LON);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GoogleMap mapOf(LocationActivity activity) {
        // A one-element array lets the lambda store the map, since it cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The getMapAsync callback runs on the main looper, so without this idle map[0] would
        // still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static String km(double lat, double lon) {
        float[] metres = new float[1];
        Location.distanceBetween(LAT, LON, lat, lon, metres);
        // Locale.US keeps '.' as the decimal separator. %s prints the float quotient as
        // Float.toString would, so the screen's text must match that form exactly.
        return String.format(Locale.US, "%s KM", metres[0] / 1000);
    }

    @Test
    public void showsFixAddressesDistanceAndRouteToDefaultDestination() {
        LocationActivity activity = start();
        // The coordinates are shown as String.valueOf of the double.
        assertEquals(String.valueOf(LAT), activity.binding.latitudeText.getText().toString());
        assertEquals(String.valueOf(LON), activity.binding.longitudeText.getText().toString());
        assertEquals("Champ de Mars, Paris", activity.binding.currentAddressText.getText().toString());
        assertEquals("London", activity.binding.destinationAddressText.getText().toString());
        assertEquals(km(51.5072, 0.1276), activity.binding.distanceText.getText().toString());

        GoogleMap map = mapOf(activity);
        LatLng london = new LatLng(51.5072, 0.1276);
        // The route runs from the current fix at point 0 to the destination at point 1.
        assertEquals(london, map.getPolylines().get(0).getPoints().get(1));
        assertEquals(new LatLng(LAT, LON), map.getPolylines().get(0).getPoints().get(0));
        assertEquals(london, map.getMarkers().get(0).getPosition());
        // The camera is centred on the current fix, not on the destination.
        assertEquals(new LatLng(LAT, LON), map.getCameraPosition().target);
    }

    @Test
    public void savedDestinationIsUsed() {
        // The destination is stored as floats under "DATA", so the expected distance and marker
        // use the same float-widened values.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", 40.776676f).putFloat("longitude", -73.971321f).commit();
        LocationActivity activity = start();
        assertEquals("Central Park West, New York", activity.binding.destinationAddressText.getText().toString());
        assertEquals(km(40.776676f, -73.971321f), activity.binding.distanceText.getText().toString());
        assertEquals(new LatLng(40.776676f, -73.971321f), mapOf(activity).getMarkers().get(0).getPosition());
    }

    @Test
    public void addressDialogsShowTheAddressAndClose() {
        LocationActivity activity = start();
        // Each card opens a dialog whose address view shows that card's address.
        activity.binding.currentCard.performClick();
        Dialog current = ShadowDialog.getLatestDialog();
        assertEquals("Champ de Mars, Paris", ((TextView) current.findViewById(R.id.address)).getText().toString());
        current.findViewById(R.id.close).performClick();
        assertFalse(current.isShowing());

        activity.binding.destinationCard.performClick();
        Dialog destination = ShadowDialog.getLatestDialog();
        assertTrue(destination.isShowing());
        assertEquals("London", ((TextView) destination.findViewById(R.id.address)).getText().toString());
        destination.findViewById(R.id.close).performClick();
        assertFalse(destination.isShowing());
    }

    @Test
    public void listButtonOpensSavedList() {
        LocationActivity activity = start();
        activity.binding.listButton.performClick();
        assertEquals(LocationListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenStopsLocationUpdates() {
        // The fix is not simulated here, because only the listener registration matters.
        LocationHost.giveFix(LAT, LON);
        ActivityController<LocationActivity> screen = Robolectric.buildActivity(LocationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager manager = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        // The activity itself is the registered location listener.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().contains(screen.get()));
        screen.pause().stop().destroy();
        // Pausing, stopping and destroying the screen must leave no location listener behind.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withLocationOffTheMapGetsNoRouteLineFromNowhere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Permission is granted but both providers are off, so the screen sends the user to
        // location settings.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // No polyline may contain a null point, which means no route was drawn from a missing
        // position.
        assertFalse(mapOf(activity).getPolylines().stream().anyMatch(line -> line.getPoints().contains(null)));
    }
}
