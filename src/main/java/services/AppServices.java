/*
 * Starts the Mobile Ads SDK once for the whole app.
 */
package services;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Services the launch needs before the config fetch starts the ad flow. */
public class AppServices {

    /** Starts the ad SDK, which the consent and ad flow after the fetch use. */
    public static void initialize(Context context) {
        // Passes the application context rather than the caller's; the completion listener ignores
        // the status.
        MobileAds.initialize(context.getApplicationContext(), status -> { });
    }
}
