/*
 * Robolectric tests of the home screen's tiles. With location on and the default network, each
 * tile starts its own activity. With location off, the weather and location tiles show a toast and
 * open location settings instead. With no active network, they show one of two different toasts
 * and start nothing. open builds the screen and turns location on before every test, so a test
 * that needs it off must switch it off afterwards.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the home tiles, with the location and network checks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private MainActivity2 activity;

    @Before
    public void open() {
        // setup runs the screen through to resumed, and idling then flushes anything it posted.
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    @After
    public void clearAppOpenSuppression() {
        MyApplication.suppressAppOpenAd = false; // a tile tap leaves it set until this screen resumes
    }

    private String tap(int id) {
        SystemClock.sleep(3000); // past the two-second tap guard
        activity.findViewById(id).performClick();
        // If the tap started no activity, this throws a NullPointerException, which fails the
        // test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensWithLocationOnAndNetworkUp() {
        assertEquals(DashboardActivity.class.getName(), tap(R.id.compass));
        assertEquals(WeatherActivity.class.getName(), tap(R.id.weather));
        assertEquals(LocationActivity.class.getName(), tap(R.id.location));
    }

    @Test
    public void locationOffShowsGpsToastAndLocationSettings() {
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Only the two tiles that need a position are checked against location being off.
        for (int id : new int[]{R.id.weather, R.id.location}) {
            // The guard applies to every tap, so the wait is repeated inside the loop.
            SystemClock.sleep(3000);
            activity.findViewById(id).performClick();
            assertEquals("Enable the GPS Service", ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void networkDownShowsInternetToast() {
        // A null active network is how the shadowed connectivity service reports no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SystemClock.sleep(3000);
        activity.findViewById(R.id.weather).performClick();
        assertEquals("Please turn on your Internet Connection", ShadowToast.getTextOfLatestToast());
        SystemClock.sleep(3000);
        activity.findViewById(R.id.location).performClick();
        assertEquals("Turn on your internet connection", ShadowToast.getTextOfLatestToast());
        // Neither tap may start an activity. A null here shows both taps stopped at the network
        // check.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
