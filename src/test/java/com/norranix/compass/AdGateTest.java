/*
 * Tests the interstitial gate that StartActivity, DashboardActivity and LocationActivity share
 * through AdHelper's static state: show count, last show time, held ad, minimum interval and
 * maximum shows. freshAdState clears that state and moves the shadow clock past the screens' tap
 * guard before each test. restoreDefaults stops the server, puts the ActivitySplash units and
 * AdHelper limits back and clears the state again, so later test classes start from launch
 * defaults. LocationHost shadows the location parts that LocationActivity needs. Unit "11" is the
 * value the screens treat as no ad unit.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import server.ConfigServer;
import util.AdHelper;

/** The interstitial gate the screens share: one cap from the config, every-other-tap, and unit "11". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationHost.class)
public class AdGateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @Before
    public void freshAdState() {
        // Statics outlive a test.
        AdHelper.interstitialAd = null;
        AdHelper.showCount = 0;
        AdHelper.lastShowTime = 0;
        ActivitySplash.isRandomNoFlag = "0";
        // "11" as the splash unit means no ad is loaded for the splash.
        ActivitySplash.fullSplash = "11";
        ActivitySplash.backAction = ActivitySplash.oneMinAction = "";
        // "0" on each screen flag gates every tap or back press, rather than every other one.
        StartActivity.adMode = DashboardActivity.resetFlag = LocationActivity.adFrequency = "0";
        StartActivity.adClickCount = DashboardActivity.adClickCount = LocationActivity.adClickCount = 0;
        // Location is granted so LocationActivity can start in the cap test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The clock moves forward so the first tap of a test is not swallowed by the 2 s guard.
        pass2sGuard();
    }

    @After
    public void restoreDefaults() {
        if (server != null) server.stop();
        // Other tests start from the launch defaults: no ad units, the default cap, nothing suppressed.
        ActivitySplash.fullPreload = ActivitySplash.fullStart = ActivitySplash.fullDashboardBack = "11";
        ActivitySplash.fullLocationBack = "11";
        ActivitySplash.loadFirst = "0";
        AdHelper.minIntervalMs = 60000;
        AdHelper.maxShows = 2;
        // freshAdState is reused here so the shared counters are cleared for the next class as
        // well.
        freshAdState();
        MyApplication.suppressAppOpenAd = false;
    }

    @Test
    public void configCapIsSharedByStartDashboardAndLocation() throws Exception {
        // The config sets a 60000 ms interval, a cap of 2 shows, and one unit each for preload,
        // start, dashboard back and location back, with the key names as written.
        launchWithConfig("oneMinAds_TimeGap$60000#ads_CountGap$2#full_compass_preload$unit-p"
                + "#full_compass_start$unit-s#full_compass_dashboardback$unit-d#full_compass_loactionback$unit-l");
        assertEquals("unit-p", AdHelper.interstitialAd.getAdUnitId()); // preloaded as the splash left

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        idle();
        // The start tap shows the preloaded ad first, and the next screen still opens.
        assertEquals(1, AdHelper.showCount);
        assertEquals(MainActivity2.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.onBackPressed();
        idle();
        // This second show reaches maxShows of 2 within the interval.
        assertEquals(2, AdHelper.showCount);

        // A third inside the interval is skipped: the held ad stays unshown and the screen closes.
        InterstitialAd held = AdHelper.interstitialAd;
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        location.onBackPressed();
        idle();
        // The screen finishes even though its ad was skipped.
        assertTrue(location.isFinishing());
        assertEquals(2, AdHelper.showCount);
        assertSame(held, AdHelper.interstitialAd);

        // After the interval the next one shows and restarts the count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        // elapsedRealtime is read after the advance, and idle does not move the clock, so the show
        // records exactly this time.
        long now = SystemClock.elapsedRealtime();
        start.findViewById(R.id.start).performClick();
        idle();
        // The count restarts at 1 instead of going to 3.
        assertEquals(1, AdHelper.showCount);
        assertEquals(now, AdHelper.lastShowTime);
    }

    @Test
    public void flagNotZeroShowsAnAdOnEveryOtherBackPress() {
        // Any flag other than "0" switches the dashboard to every other back press. maxShows of
        // 100 keeps the cap out of the way.
        DashboardActivity.resetFlag = "1";
        AdHelper.maxShows = 100;
        ActivitySplash.fullDashboardBack = ActivitySplash.fullPreload = "unit-d";
        // onAdClosed is called directly so an ad from the "unit-d" preload unit is held before the
        // first back press.
        AdHelper.onAdClosed(app);
        idle();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // Press 1 shows an ad (1), press 2 skips (1), press 3 shows (2) and press 4 skips (2).
        int[] expected = {1, 1, 2, 2};
        for (int count : expected) {
            dashboard.onBackPressed();
            idle();
            assertEquals(count, AdHelper.showCount);
            // Each press is followed by a clock advance, or the next press would fall inside the 2
            // s guard.
            pass2sGuard();
        }
    }

    @Test
    public void unitElevenNeverLoadsAnAd() {
        // Both the start unit and the preload unit are "11", and on-demand loading is on, so the
        // gate has a chance to load and must not.
        ActivitySplash.fullStart = ActivitySplash.fullPreload = "11";
        ActivitySplash.loadFirst = "1"; // on-demand loading on
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.start).performClick();
        // The intent is read before idle: the next screen is started during the click itself, with
        // no ad load to wait for.
        Intent next = shadowOf(start).getNextStartedActivity(); // at once: no ad to wait for
        idle();

        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        // No loading dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AdHelper.interstitialAd);
        assertEquals(0, AdHelper.showCount);
    }

    /** Starts the launcher with this remote config (served on this machine) and runs it until StartActivity opens. */
    private void launchWithConfig(String config) throws Exception {
        server = new ConfigServer(0, Collections.singletonMap(app.getPackageName(), config));
        ActivitySplash.configUrl = server.baseUrl();
        ActivitySplashTest.assertSplashOpensStart();
        // idle lets the preload that starts as the splash leaves finish before the test checks it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens ignore a tap or back press within 2 s of the last one. */
    private static void pass2sGuard() {
        // 2100 ms is just over the 2000 ms guard.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
    }
}
