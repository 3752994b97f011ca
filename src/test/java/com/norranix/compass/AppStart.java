/*
 * Control alternates between building an activity from an intent's class name and nextScreen,
 * which pumps the main looper and returns the first started intent that names a component. The
 * last screen built is kept, and collect walks its window's view tree depth first. The walk
 * gathers non-empty texts and the entry names of views with app resource ids, and these are
 * printed. The server is stopped before the walk because the flow no longer needs it.
 */
package com.norranix.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ConfigServer;

/**
 * Starts the app as Android does, under Robolectric: `mvn -B -q test -Dtest=AppStart`.
 * The config server stand-in runs on this machine with a sample config; Robolectric creates
 * MyApplication from the manifest; then the manifest's launcher activity starts, and each screen
 * it opens, until one opens no other. Prints that screen's class and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * These are the same entries as the splash test's config but without compass_backaction, so no
     * device flags are forced.
     */
    static final String SAMPLE_CONFIG = "pubid$pub-1#full_compass_start$unit-s#nat_compass_start$unit-n"
            + "#oneMinAds_TimeGap$60000#ads_CountGap$2#opener_compass_Splash$unit-o#opener_compass$unit-o";

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigServer server = new ConfigServer(0, Collections.singletonMap(app.getPackageName(), SAMPLE_CONFIG));
        ActivitySplash.configUrl = server.baseUrl();
        // Android creates the manifest's providers as the app starts; Robolectric on first touch.
        app.getContentResolver().getType(Uri.parse("content://" + app.getPackageName() + ".lifecycle-process"));

        // The launch intent resolves the manifest's launcher activity for this package.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The intent is passed through so each screen sees its extras. asSubclass throws
            // ClassCastException if the component is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // A null intent ends the loop, and screen keeps the last activity built.
            intent = nextScreen(screen);
        }
        server.stop();

        List<String> texts = new ArrayList<>(), views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts, views);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        System.out.println("Views: " + views);
    }

    /** Runs the app (the fetch answers on OkHttp's thread) for up to 40 s of app time for the next screen. */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        // 400 passes of 100 ms give 40 s of looper time, with about 4 s of real sleep.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, such as implicit actions, are skipped because no class
            // can be built from them.
            if (next != null && next.getComponent() != null) return next;
        }
        // null means the screen started nothing in the window, which ends the walk in start.
        return null;
    }

    /** The visible texts, and the ids of the visible views, of a view tree. */
    private static void collect(View view, List<String> texts, List<String> views) {
        // isShown is false when any ancestor is hidden, so a hidden view prunes its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        // Ids above 0 exclude views without an id. A top byte of 0x7f is the package id of the
        // app's own resources, so framework ids are left out.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) views.add(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, views);
        }
    }
}
