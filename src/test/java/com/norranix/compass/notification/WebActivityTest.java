/*
 * Tests WebActivity as reached from an opened push notification. OneSignal delivers it, the test
 * builds the activity from the intent that was started, and the link must reach the WebView only
 * after a 3000 ms delay. Ad and exit behaviour depends on strings that prefs writes to the bdcPref
 * shared preferences before open. AdHelper's static interstitial slot shows whether the held ad
 * was used and replaced, and controller keeps the last built activity so a test can take it
 * through pause, stop and destroy.
 */
package com.norranix.compass.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norranix.compass.ExitActivity;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WebActivity> controller;

    /** Saves the ad settings the splash screen would have stored. */
    private void prefs(String... keyValues) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit();
        // Keys and values alternate: prefs("a","1","b","2") stores a=1 and b=2. An odd count ends
        // with a key that has no value and fails on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // commit writes synchronously, so the activity built next sees the values.
        editor.commit();
    }

    /** The push service delivers an opened notification with this link; returns the screen it starts. */
    private WebActivity open(String link) throws Exception {
        // Only link and type are set; the open handler must start WebActivity with the type copied
        // into an extra.
        OneSignal.deliverOpened(new OSNotification(new JSONObject().put("link", link).put("type", "web")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("web", started.getStringExtra("type"));
        // Kept so the back test can tear down the last screen.
        controller = Robolectric.buildActivity(WebActivity.class, started).setup();
        return controller.get();
    }

    private static String loadedAfterDelay(WebActivity activity) {
        // Nothing may load before the delay. Then 3000 ms of main-looper time are run, and the
        // latest URL is returned, or null if none was loaded.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void openedNotificationLoadsItsLinkAfterTheDelay() throws Exception {
        assertEquals("https://example.org/page", loadedAfterDelay(open("https://example.org/page")));
        // One arriving while the app is in front is displayed as it came.
        OSNotification inFront = new OSNotification(new JSONObject().put("link", "https://example.org/page"));
        assertSame(inFront, OneSignal.deliverInForeground(inFront));
    }

    @Test
    public void interstitialIsShownFirstWhenSettingsSaySo() throws Exception {
        // The first key turns on the ad before the page, and the second names the same unit that
        // is loaded below.
        prefs("showinteratnotific", "1", "full_compass_notiWebactivity", "web-unit");
        // Clears the static slot so that the ad loaded next is known to be the cached one.
        AdHelper.interstitialAd = null;
        AdHelper.loadInterstitial(app, "web-unit");
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd cached = AdHelper.interstitialAd;
        assertNotNull(cached);
        assertEquals("https://example.org/page", loadedAfterDelay(open("https://example.org/page")));
        // The cached ad was shown (which empties the slot) and a new one loaded after it closed.
        assertNotSame(cached, AdHelper.interstitialAd);
        assertNotNull(AdHelper.interstitialAd);
    }

    @Test
    public void linkThatIsNotWebIsNotLoaded() throws Exception {
        // A file: link must never reach the WebView, even after the delay.
        assertNull(loadedAfterDelay(open("file:///data/data/secret")));
    }

    @Test
    public void backOpensExitWhenSettingsSaySoAndEndsTheAppOtherwise() throws Exception {
        // Three screens are opened in turn: first the exit setting is on, then only the
        // exit-interstitial setting is on, and finally both are off.
        prefs("showexitinnotifi", "1");
        open("https://example.org/page").onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Saved keys stay between calls, so showexitinnotifi is still 0 at the third open.
        prefs("showexitinnotifi", "0", "showinteronexitnotifi", "1");
        open("https://example.org/page").onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs("showinteronexitnotifi", "0");
        WebActivity activity = open("https://example.org/page");
        activity.onBackPressed();
        // With both settings off, back starts nothing and only finishes the screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // Ended within the delay, the screen loads nothing afterwards.
        controller.pause().stop().destroy();
        assertNull(loadedAfterDelay(activity));
    }
}
