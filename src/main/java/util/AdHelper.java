/*
 * Keeps the app's ad state in static fields that every screen reads and updates, and converts
 * sizes from a fixed design resolution to the real screen. init must run before scaleView or
 * setMargins, because scaleX and scaleY use the size it stores; setTextSize and dpToPixels read
 * the display metrics on each call instead. loadInterstitial keeps at most one loaded interstitial
 * waiting, and onAdClosed refills it after each use.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norranix.compass.ActivitySplash;
import com.norranix.compass.R;

import java.util.ArrayList;
import java.util.List;

import ads.AdRequestFactory;

/**
 * Ad state shared by every screen, and the screen-size helpers the layouts use.
 * The interstitial cap: within minIntervalMs of lastShowTime at most maxShows interstitials are
 * shown (ActivitySplash sets the interval and the count from the config); the app-open ad has a
 * cap of its own. Sizes are given for a 1080 x 1920 design and scaled to the screen.
 */
public class AdHelper {
    /** The preloaded interstitial; a screen clears it once shown, and onAdClosed loads the next. */
    public static InterstitialAd interstitialAd;

    /**
     * Static, so counts and times carry over between screens for the life of the process.
     */
    public static int showCount = 0;
    public static long lastShowTime = 0;
    public static long minIntervalMs = 60000;
    public static long maxShows = 2;

    public static long appOpenShowCount = 0;
    public static long lastAppOpenShowTime = 0;
    public static long appOpenInterval = 60000;
    public static long appOpenMaxShows = 2;

    /** Whether the compass screen turns with the orientation sensor; set per card on the dashboard. */
    public static boolean sensorMode = true;

    private static final float DESIGN_WIDTH = 1080f, DESIGN_HEIGHT = 1920f;
    /**
     * Zero until init runs, in which case scaleX and scaleY give 0 for every size.
     */
    private static int screenWidth, screenHeight;

    /** Reads the screen size that the sizing calls scale to. */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Width scales with the screen width, height with the screen height. */
    public static void scaleView(View view, int width, int height) {
        scaleView(view, width, height, false);
    }

    /** With keepRatio, the height scales by the width's factor, so the design's shape is kept. */
    public static void scaleView(View view, int width, int height, boolean keepRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = scaleX(width);
        // On a 1080 x 2400 screen a 300-high design view gets 300 * 2400 / 1920 = 375 pixels, or
        // 300 with keepRatio since the width factor is 1.
        params.height = keepRatio ? scaleX(height) : scaleY(height);
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast needs the view's layout params to be margin params; left and right scale with
        // the width, top and bottom with the height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(scaleX(left), scaleY(top), scaleX(right), scaleY(bottom));
        view.setLayoutParams(params);
    }

    /** A text size in fifths of a design pixel (250 is 50 design pixels), scaled to the screen width. */
    public static void setTextSize(Context context, TextView view, int size) {
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // On a 720-pixel-wide screen, size 250 gives 250 / 5 * 720 / 1080 = 33.3 pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 5f * width / DESIGN_WIDTH);
    }

    public static float dpToPixels(float dp, Context context) {
        // Density is relative to 160 dpi: at 480 dpi, 10 dp gives 30 pixels.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private static int scaleX(int value) {
        return Math.round(value * screenWidth / DESIGN_WIDTH);
    }

    private static int scaleY(int value) {
        return Math.round(value * screenHeight / DESIGN_HEIGHT);
    }

    /** The key the config's per-device lists name this device by. */
    public static String getDeviceKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A comma-separated config list; entries shorter than minLength (e.g. empty ones) are left out. */
    public static List<String> parseList(String text, int minLength) {
        List<String> list = new ArrayList<>();
        // Entries are trimmed before the length test, so "a, b,,c" with minLength 1 gives [a, b,
        // c].
        for (String item : text.split(",")) {
            if (item.trim().length() >= minLength) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** Shows the screen's banner slot (layADs); the screen loads the banner into it. */
    public static void showBanner(Activity activity) {
        activity.findViewById(R.id.layADs).setVisibility(View.VISIBLE);
    }

    /** Called after an interstitial closes or is skipped: loads the next one with the preload unit. */
    public static void onAdClosed(Context context) {
        loadInterstitial(context, ActivitySplash.fullPreload);
    }

    /** Fills interstitialAd unless one is held; a unit of "11" means no ad and never loads. */
    public static void loadInterstitial(Context context, String adUnitId) {
        // A load is skipped while an ad waits, so at most one is held. The callback sets the field
        // only on success; after a failed load it stays null and the next call tries again.
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, adUnitId, AdRequestFactory.create(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }
}
