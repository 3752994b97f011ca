/*
 * Checks ExitActivity's two buttons: exit finishes the activity, and rate-now starts an
 * ACTION_VIEW intent for the app's store page. open builds the screen and then moves the clock
 * past the tap guard, because a tap inside that window is ignored and both assertions would fail.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: exit ends the app, rate-now opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private ExitActivity open() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // SystemClock.sleep advances Robolectric's clock rather than blocking, so the 3000 ms
        // costs no real time.
        SystemClock.sleep(3000); // past the two-second tap guard
        return activity;
    }

    @Test
    public void exitEndsTheApp() {
        ExitActivity activity = open();
        activity.findViewById(R.id.exit).performClick();
        // finish happens inside the click handler, so isFinishing is true without idling the
        // looper.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateNowOpensStorePage() {
        ExitActivity activity = open();
        activity.findViewById(R.id.rate_now).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norranix.compass", intent.getDataString());
    }
}
