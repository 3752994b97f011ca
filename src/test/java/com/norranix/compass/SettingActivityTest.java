package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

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

    private static final String MARKET = "market://details?id=com.norranix.compass";

    /** Opens the rate dialog with rateId; its rate button opens the market page and closes it. */
    private static void rateDialogOpensMarketAndCloses(Activity activity, int rateId) {
        activity.findViewById(rateId).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rate).performClick();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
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

        rateDialogOpensMarketAndCloses(activity, R.id.rateBtn);
        activity.findViewById(R.id.rateBtn).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.close1).performClick();
        assertFalse(rate.isShowing());

        activity.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.norranix.compass"));

        activity.findViewById(R.id.privacyBtn).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingActivityMainIsTheAppsSettingsScreen() {
        Intent appSettings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage("com.norranix.compass");
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(appSettings, 0);
        assertEquals(SettingActivityMain.class.getName(), found.activityInfo.name);

        SettingActivityMain activity = Robolectric.buildActivity(SettingActivityMain.class, appSettings)
                .setup().get();
        rateDialogOpensMarketAndCloses(activity, R.id.rate_Btn);
        activity.findViewById(R.id.privacy_Btn).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
