/*
 * Drives the two settings screens through Robolectric clicks and checks what each button does: the
 * calibration dialog, the rate dialog and its store link, sharing, and the privacy screen.
 * rateDialogOpensStoreAndCloses reads the newest dialog from ShadowDialog, so it must run right
 * after the click that opened it. The last test turns on activity checks and lets only a browser
 * resolve the web store link, so the rate buttons must fall back to that link.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {

    /**
     * MARKET is expected on a plain Robolectric setup, where any started intent is recorded; WEB
     * is expected when only a browser can take the link.
     */
    private static final String MARKET = "market://details?id=com.norranix.compass";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.norranix.compass";

    /** Opens the rate dialog with rateId; its rate button opens the store page (link) and closes it. */
    private static void rateDialogOpensStoreAndCloses(Activity activity, int rateId, String link) {
        activity.findViewById(rateId).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rate).performClick();
        // getNextStartedActivity removes the oldest recorded start, so any earlier start must
        // already be consumed when this helper runs.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void settingsDialogsShareAndPrivacy() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.compassbtn).performClick();
        Dialog calibration = ShadowDialog.getLatestDialog();
        assertTrue(calibration.isShowing());
        activity.findViewById(R.id.compassbtn).performClick(); // a second tap while it is up adds none
        assertEquals(calibration, ShadowDialog.getLatestDialog());
        calibration.findViewById(R.id.done).performClick();
        assertFalse(calibration.isShowing());

        rateDialogOpensStoreAndCloses(activity, R.id.rateBtn, MARKET);
        // Reopens the rate dialog, which the helper left closed, to check that close1 dismisses it
        // on its own.
        activity.findViewById(R.id.rateBtn).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.close1).performClick();
        assertFalse(rate.isShowing());

        activity.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked, so any text before the link can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.norranix.compass"));

        activity.findViewById(R.id.privacyBtn).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingActivityMainIsTheAppsSettingsScreen() {
        // ACTION_APPLICATION_PREFERENCES limited to this package resolves through the manifest, so
        // this proves SettingActivityMain is declared as the app's settings entry.
        Intent appSettings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage("com.norranix.compass");
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(appSettings, 0);
        assertEquals(SettingActivityMain.class.getName(), found.activityInfo.name);

        // Started with that same intent, as the system would when it opens the app's settings.
        SettingActivityMain activity = Robolectric.buildActivity(SettingActivityMain.class, appSettings)
                .setup().get();
        // This screen uses its own button ids (rate_Btn, privacy_Btn), but its rate dialog also
        // has an R.id.rate button.
        rateDialogOpensStoreAndCloses(activity, R.id.rate_Btn, MARKET);
        activity.findViewById(R.id.privacy_Btn).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheWebStorePageWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true); // a link nothing handles throws, as on a device
        // Only the https link gets a handler, so the market link resolves to nothing and starting
        // it throws; the screens must then catch that and open WEB instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        // Both screens are built after the handler is added, and each must open WEB and still
        // dismiss its dialog.
        rateDialogOpensStoreAndCloses(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.rateBtn, WEB);
        rateDialogOpensStoreAndCloses(Robolectric.buildActivity(SettingActivityMain.class).setup().get(), R.id.rate_Btn, WEB);
    }
}
