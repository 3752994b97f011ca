/*
 * Tests StartActivity's start button, which asks for location with request code 134 and, once
 * permission is granted, may show the interstitial held in AdHelper before opening MainActivity2.
 * The file also tests its privacy, share and back buttons. AdHelper, ActivitySplash and
 * MyApplication keep static state, so each test sets the ad unit and counters it needs, and
 * resetAds puts them back afterwards. Each click comes after the simulated clock has moved past
 * the screen's tap guard.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import util.AdHelper;

/** Job 3: start (location permission, capped interstitial), privacy, share, back. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Both location permissions, granted together in startAndGrant.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private StartActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs any work that setup posted to the main looper before a test starts clicking.
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric this advances the simulated clock instead of blocking the thread.
        SystemClock.sleep(3000); // past the two-second tap guard
    }

    @After
    public void resetAds() {
        // Static fields outlive a single test in this class loader, so every value a test changes
        // is put back here.
        AdHelper.interstitialAd = null;
        AdHelper.showCount = 0;
        AdHelper.lastShowTime = 0;
        ActivitySplash.fullStart = "11";
        MyApplication.suppressAppOpenAd = false;
    }

    /** The user taps start, Android asks for location, the user allows it. */
    private void startAndGrant() {
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test then calls the result handler itself with the same code 134 and both
        // permissions granted.
        assertEquals(134, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Granting in the shadow application first makes permission checks agree with the result
        // passed next.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(134, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets any work posted by the grant, such as showing the ad or starting the next screen,
        // run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAsksLocationThenShowsInterstitialAndOpensHome() {
        // The same unit id is set as ActivitySplash.fullStart and loaded into AdHelper before the
        // tap.
        ActivitySplash.fullStart = "unit-start";
        AdHelper.loadInterstitial(activity, "unit-start");
        shadowOf(Looper.getMainLooper()).idle();
        startAndGrant();
        // A showCount of 1 proves the held interstitial was displayed exactly once.
        assertEquals(1, AdHelper.showCount);
        assertEquals(MainActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void capReachedSkipsTheInterstitial() {
        ActivitySplash.fullStart = "unit-start";
        AdHelper.loadInterstitial(activity, "unit-start");
        shadowOf(Looper.getMainLooper()).idle();
        // showCount at maxShows with a show time of just now puts AdHelper at its cap, so the tap
        // must leave the held ad unshown and still open the home screen.
        AdHelper.showCount = (int) AdHelper.maxShows;
        AdHelper.lastShowTime = SystemClock.elapsedRealtime();
        startAndGrant();
        assertEquals(AdHelper.maxShows, AdHelper.showCount);
        assertNotNull("the held ad was not shown", AdHelper.interstitialAd);
        assertEquals(MainActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyShareAndBack() {
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SystemClock.sleep(3000);
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must end with the web store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.norranix.compass"));

        activity.onBackPressed();
        // Back does not just finish; it opens ExitActivity.
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
