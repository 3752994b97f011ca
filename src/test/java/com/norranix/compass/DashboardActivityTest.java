/*
 * Covers DashboardActivity's cards, rate popup, menu list and back button under Robolectric at SDK
 * 35. setUp fixes the static ad settings: on-demand loading, per-place units, no preload unit, a
 * 60 s interval with a cap of 100, and every-other-tap mode. It then turns location on and builds
 * one activity per test. click taps a view, drains the main looper and returns the next started
 * intent, or null when none was started. MobileAds.setLoadsFail turns ad loads into failures so
 * the gate's failure path can be checked.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AdHelper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DashboardActivityTest {

    private DashboardActivity activity;

    @Before
    public void setUp() {
        // Ad settings as the config server would give them: ads load on demand, in a wide cap window.
        ActivitySplash.loadAll = "1";
        ActivitySplash.fullDashboard = "dashboard-unit";
        ActivitySplash.fullDashboardBack = "dashboard-back-unit";
        // "11" leaves no preload unit, so the ads come only from the per-place units.
        ActivitySplash.fullPreload = "11";
        AdHelper.interstitialAd = null;
        // Loads are switched back to succeeding because one test makes them fail, and the static
        // setting would outlive it.
        MobileAds.setLoadsFail(false);
        AdHelper.showCount = 0;
        AdHelper.lastShowTime = 0;
        AdHelper.minIntervalMs = 60_000;
        AdHelper.maxShows = 100;
        DashboardActivity.resetFlag = "1";
        DashboardActivity.adClickCount = 0;
        setLocationOn(true);
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Work posted during creation is drained so each test starts from a settled screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setLocationOn(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    /**
     * A null result is meaningful: the offline check relies on no activity being started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachCardOpensMainActivityWithItsKeyThroughTheEveryOtherTapAdGate() {
        int[] cards = {R.id.satalite, R.id.map, R.id.standard, R.id.qibla,
                R.id.aviation, R.id.vintage, R.id.digital, R.id.camera};
        // Keys as the screen sends them, with "qible" for the qibla card.
        String[] keys = {"satalite", "map", "standard", "qible", "aviation", "vintage", "digital", "camera"};
        for (int i = 0; i < cards.length; i++) {
            int shownBefore = AdHelper.showCount;
            Intent next = click(cards[i]);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(keys[i], next.getStringExtra("key"));
            // Even taps (0, 2, ...) show an ad first, odd taps go straight through.
            assertEquals(shownBefore + (i % 2 == 0 ? 1 : 0), AdHelper.showCount);
        }
        // adClickCount counts every tap that passed the checks, so all 8 cards give 8.
        assertEquals(8, DashboardActivity.adClickCount);
    }

    @Test
    public void resetFlagZeroGatesEveryTapAndAFailedOrCappedAdStillOpensTheCard() {
        // With "0", every tap is gated, so two qibla taps give two shows.
        DashboardActivity.resetFlag = "0";
        click(R.id.qibla);
        click(R.id.qibla);
        assertEquals(2, AdHelper.showCount);
        // A failed load still lets the card open.
        MobileAds.setLoadsFail(true);
        assertEquals("vintage", click(R.id.vintage).getStringExtra("key"));
        MobileAds.setLoadsFail(false);
        // showCount is already 2, so a cap of 2 blocks the show, the card opens anyway and the
        // count stays at 2.
        AdHelper.maxShows = 2;
        assertEquals("qible", click(R.id.qibla).getStringExtra("key"));
        assertEquals(2, AdHelper.showCount);
    }

    @Test
    public void locationOffOrNetworkDownStopsTheCard() {
        // With location off, the tap goes to location settings with a toast instead of opening the
        // card.
        setLocationOn(false);
        Intent next = click(R.id.camera);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
        assertEquals("Enable the GPS Service", ShadowToast.getTextOfLatestToast());

        setLocationOn(true);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the tap starts nothing. adClickCount staying 0
        // shows that neither refused tap reached the ad gate.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(R.id.standard));
        assertEquals("Turn on your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DashboardActivity.adClickCount);
    }

    @Test
    public void rateShowsOnePopupAndSettingsOpensSettingActivity() {
        click(R.id.rate);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // A second rate tap while the popup is open must reuse it: the latest dialog stays the
        // same and only one was ever shown.
        click(R.id.rate);
        assertEquals(popup, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // rate_now starts a view of this app's store page.
        popup.findViewById(R.id.rate_now).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.norranix.compass",
                store.getDataString());
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        Intent next = click(R.id.settings);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsThePreloadedAdThenFinishes() {
        // Loading directly puts an ad into AdHelper.interstitialAd for the back press to use.
        AdHelper.loadInterstitial(activity, "preload-unit");
        idle();
        // Under Robolectric, SystemClock.sleep advances the shadow clock without blocking.
        SystemClock.sleep(2500); // the device has been up for more than the 2 s back debounce
        activity.findViewById(R.id.back).performClick();
        idle();
        assertEquals(1, AdHelper.showCount);
        // The held ad is cleared after one show, so it cannot be shown twice.
        assertNull(AdHelper.interstitialAd); // used once
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuListItemsOpenCalibrationAndRateDialogsShareAndPrivacy() {
        RecyclerView list = activity.findViewById(R.id.menu_list);
        // Four rows are laid out, and their order fixes which action each index opens below.
        assertEquals(4, list.getChildCount());

        list.getChildAt(0).performClick();
        Dialog calibration = ShadowDialog.getLatestDialog();
        assertTrue(calibration.isShowing());
        // done closes the calibration dialog.
        calibration.findViewById(R.id.done).performClick();
        assertFalse(calibration.isShowing());

        list.getChildAt(1).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        review.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.norranix.compass",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // close1 closes the review dialog.
        review.findViewById(R.id.close1).performClick();
        assertFalse(review.isShowing());

        list.getChildAt(2).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.norranix.compass"));

        list.getChildAt(3).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
