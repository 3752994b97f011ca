/*
 * A single Robolectric test of the app-open ad that MyApplication shows when the process returns
 * to the foreground. It first removes earlier tests' applications from the shared process
 * lifecycle and resets the static ad counters and flags. It then moves a splash, a start and a
 * privacy screen through background-and-return cycles, counting shows from the AppOpenAdManager
 * log tag. The cap is one show per hour, so the second return must show nothing even with an ad
 * loaded. The static values and the preference must be set before the splash starts, because it
 * loads the ad.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.AdHelper;

/** Job 2: the app-open ad on return to the foreground, with its cap, never over the splash or privacy screens. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appOpenAdShowsOnReturnToForegroundUpToItsCap() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // This must run before the lifecycle provider is touched, so only this application
        // receives the process's start and stop events.
        onlyThisAppObservesTheProcess(app);
        // Android creates the lifecycle-process provider as the app starts; Robolectric on first touch.
        app.getContentResolver().getType(Uri.parse("content://com.norranix.compass.lifecycle-process"));
        MyApplication.suppressAppOpenAd = false; // statics outlive a test
        AdHelper.appOpenShowCount = 0;
        AdHelper.lastAppOpenShowTime = 0;
        // Together with an interval of 3600000 ms, one hour, the second return falls both over the
        // cap and inside the interval.
        AdHelper.appOpenMaxShows = 1;
        AdHelper.appOpenInterval = 3600000;
        ActivitySplash.isRandomNoFlag = "0";
        // commit writes synchronously, so the value is in place before the splash starts.
        app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("opener_compass", "unit-o").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Launch over the splash, which loads the app-open ad: none shown over it.
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An ad is already loaded, so no ad over the splash or privacy screens is down to the rule
        // and not to a missing ad.
        assertTrue(app.appOpenAdManager.isAdAvailable());
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The start screen is set up before the splash is destroyed, and privacy before start
        // stops. The process therefore always has a started activity and never counts as going to
        // the background.
        splash.pause().stop().destroy();
        ActivityController<PrivacyPolicyActivity> privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        start.pause().stop();
        // The return lands on the privacy screen, which must get no ad.
        backgroundAndBack(privacy);
        assertEquals(0, adsShown());

        // start is brought back before privacy is destroyed, for the same reason, so the process
        // stays in the foreground.
        start.restart().resume();
        privacy.pause().stop().destroy();
        backgroundAndBack(start);
        // Returning on the start screen shows the ad exactly once.
        assertEquals(1, adsShown());
        assertTrue(app.appOpenAdManager.isAdAvailable()); // the next one is loaded, but the cap holds it
        backgroundAndBack(start);
        assertEquals(1, adsShown());
        // The process goes back to the background, as later tests' applications expect at their start.
        start.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void backgroundAndBack(ActivityController<?> screen) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process stops 700 ms later
        screen.restart().resume();
        // Idling after the resume delivers the process start event and the ad show it leads to.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long adsShown() {
        // Shows are counted by the exact message logged when the ad goes full screen.
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .filter(log -> log.msg.equals("onAdShowedFullScreenContent.")).count();
    }

    /** Robolectric keeps one ProcessLifecycleOwner for the whole run: earlier tests' applications still observe it. */
    @SuppressWarnings("unchecked")
    private static void onlyThisAppObservesTheProcess(MyApplication app) throws Exception {
        // The registry offers no way to list its observers, so its private mObserverMap is read by
        // reflection.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        // Stale observers are collected first and removed after the loop, so the map is not
        // changed while it is being iterated.
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(registry)) {
            // This is an identity comparison, so only this exact application instance is kept.
            if (e.getKey() != app) stale.add(e.getKey());
        }
        stale.forEach(registry::removeObserver);
    }
}
