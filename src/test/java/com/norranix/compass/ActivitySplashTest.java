/*
 * Drives the launcher screen ActivitySplash end to end against a local ConfigServer, or against a
 * closed port. Each test points ActivitySplash.configUrl there, builds the activity and pumps the
 * main looper until StartActivity is started. The config is a '#'-separated list of key$value
 * entries served under the package name. The tests check which static fields, AdHelper limits and
 * "bdcPref" preferences the launch sets. Static fields live for the whole JVM, so setUp resets the
 * ad flags, and tearDown stops the server and restores the default Locale. assertSplashOpensStart
 * is also used by AdGateTest.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import ads.AdRequestFactory;
import server.ConfigServer;
import util.AdHelper;

/** Job 1: the launch reads the remote config (from the local config server) and opens StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default Locale is saved here because the consent test changes it, and tearDown puts it
     * back.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * This stays null in tests that never call serve, which is why tearDown checks it.
     */
    private ConfigServer server;

    @Before
    public void setUp() {
        // Statics outlive a test: no coin toss between app-open and interstitial, no listed device,
        // a fresh app-open cap.
        ActivitySplash.isRandomNoFlag = "0";
        ActivitySplash.backAction = "";
        AdHelper.appOpenShowCount = 0;
        AdHelper.lastAppOpenShowTime = 0;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void fetchedConfigFillsFieldsAndPrefsForcesListedDeviceFlagsAndOpensStart() throws Exception {
        // ANDROID_ID is set so the compass_backaction entry below names this very device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // compass_backaction lists device-7, which matches the ANDROID_ID above. That match is
        // what should force the five screen flags to "0".
        serve("pubid$pub-1#full_compass_start$unit-s#nat_compass_start$unit-n#oneMinAds_TimeGap$60000"
                + "#ads_CountGap$2#compass_backaction$device-7#opener_compass_Splash$unit-o#opener_compass$unit-o");
        // The flags start at "1" so that a "0" after the launch proves the config forced them.
        StartActivity.adMode = DashboardActivity.resetFlag = MainActivity.adMode = "1";
        LocationActivity.adFrequency = FindAddressActivity.adSetting = "1";

        assertSplashOpensStart(); // through the app-open ad of unit-o

        assertEquals("pub-1", ActivitySplash.pubId);
        assertEquals("unit-s", ActivitySplash.fullStart);
        assertEquals("unit-n", ActivitySplash.natStart);
        // oneMinAds_TimeGap$60000 becomes minIntervalMs, and ads_CountGap$2 becomes maxShows.
        assertEquals(60000, AdHelper.minIntervalMs);
        assertEquals(2, AdHelper.maxShows);
        // The fetched values are also written to "bdcPref", which is where the next test's
        // fallback reads them from.
        SharedPreferences prefs = app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        assertEquals("pub-1", prefs.getString("pubid", null));
        assertEquals("unit-s", prefs.getString("full_compass_start", null));
        assertEquals("unit-o", prefs.getString("opener_compass_Splash", null));
        for (String flag : new String[]{StartActivity.adMode, DashboardActivity.resetFlag, MainActivity.adMode,
                LocationActivity.adFrequency, FindAddressActivity.adSetting}) {
            assertEquals("0", flag);
        }
    }

    @Test
    public void unreachableServerLeavesSavedValuesAndOpensStart() throws Exception {
        // commit writes synchronously, so the saved values exist before the splash reads them.
        app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit()
                .putString("pubid", "pub-saved").putString("full_compass_start", "unit-saved").commit();
        // Binding a free loopback port and then closing it leaves a port with nothing listening,
        // so the fetch fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ActivitySplash.configUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/config/";
        }

        assertSplashOpensStart();

        // After a failed fetch, the fields come from the saved preferences.
        assertEquals("pub-saved", ActivitySplash.pubId);
        assertEquals("unit-saved", ActivitySplash.fullStart);
    }

    @Test
    public void entryWithoutValueOrWithNonNumericTimeIsIgnored() throws Exception {
        MainActivity.adMode = "7";
        // "mainFlagOnline" and "pubid" have no $value, and "appOpenTime$soon" is not a number, so
        // all three are skipped. Only startFlagOnline$5 takes effect.
        serve("mainFlagOnline#pubid#appOpenTime$soon#startFlagOnline$5");

        assertSplashOpensStart();

        assertEquals("7", MainActivity.adMode);
        // appOpenTime keeps its default of 30 because the non-numeric value was dropped.
        assertEquals(30, ActivitySplash.appOpenTime);
        assertEquals("5", StartActivity.adMode);
    }

    @Test
    public void consentAskedInTheEeaAndRefusalMakesAdRequestsNonPersonalised() throws Exception {
        // A German default Locale makes the launch treat the device as being in the EEA, so it
        // asks for consent.
        Locale.setDefault(Locale.GERMANY);
        // No config is served at this address, so the launch goes on without fetched values.
        ActivitySplash.configUrl = "http://127.0.0.1:1/config/";
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The dialog appears only after work on other threads. The loop polls up to 200 times,
        // which is about 2 s of real sleep and 20 s of looper time.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After a refusal, AdRequestFactory puts npa "1" in the AdMob extras, which asks for
        // non-personalised ads.
        assertEquals("1", AdRequestFactory.create(app).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    /**
     * Port 0 lets the server pick a free port. The config is keyed by package name because the
     * server answers per package.
     */
    private void serve(String config) throws Exception {
        server = new ConfigServer(0, Collections.singletonMap(app.getPackageName(), config));
        ActivitySplash.configUrl = server.baseUrl();
    }

    /** Starts the launcher screen and runs the app (the fetch answers on OkHttp's thread) until it opens the next. */
    static void assertSplashOpensStart() throws InterruptedException {
        // Each pass sleeps 10 ms of real time so the OkHttp thread can post its answer, then
        // advances the looper 100 ms so delayed splash work runs. The loop stops at the first
        // started activity or after 20 s of wall time.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }
}
