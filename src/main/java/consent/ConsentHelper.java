/*
 * Runs the ad-consent prompt and records the answer in two places: the app's own preference that
 * ad requests read, and the consent SDK's status. A Builder collects the context, log tag, policy
 * text and publisher id; checkConsent shows a non-cancelable dialog whose two buttons both go
 * through answer, which saves, updates the SDK and only then calls back. isConsentNeeded is static
 * and can be asked before any helper is built.
 */
package consent;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Asks the user whether ads may be personalised. The answer is kept in prefs "consentpreff"
 * ("nonPersonalized" is true once the user refused), which ad requests read, and in the consent status.
 */
public class ConsentHelper {

    public interface ConsentCallback {
        /** Called with true when the user refused personalised ads. */
        void onResult(boolean nonPersonalized);
    }

    private final Context context;
    /**
     * Used only in log lines and dialog text; they hold the Builder's defaults when its setters
     * were not called.
     */
    private final String logTag, privacyPolicy, publisherId;

    private ConsentHelper(Builder builder) {
        context = builder.context;
        logTag = builder.logTag;
        privacyPolicy = builder.privacyPolicy;
        publisherId = builder.publisherId;
    }

    /** Consent is needed while the consent status is unknown for a user in the EEA (or of unknown place). */
    public static boolean isConsentNeeded(Context context) {
        ConsentInformation info = ConsentInformation.getInstance(context);
        // Once answer has set a status other than UNKNOWN this returns false, and outside the EEA
        // it is false whatever the status.
        return info.isRequestLocationInEeaOrUnknown() && info.getConsentStatus() == ConsentStatus.UNKNOWN;
    }

    /** Shows the consent dialog (Builder.dialog); the answer is saved, then given to the callback. */
    public void checkConsent(final ConsentCallback callback) {
        Log.d(logTag, "Asking consent for publisher " + publisherId);
        // Only the most recent dialog is reachable through the static field, and it holds the
        // Builder's context; setCancelable(false) means back or an outside tap cannot close it,
        // only a button.
        Builder.dialog = new AlertDialog.Builder(context)
                .setTitle("Your data")
                .setMessage("Ads keep this app free. May the ads of publisher " + publisherId
                        + " be personalised to you? Privacy policy: " + privacyPolicy)
                .setCancelable(false)
                .setPositiveButton("Yes, personalised", (d, which) -> answer(false, callback))
                .setNegativeButton("No, not personalised", (d, which) -> answer(true, callback))
                .show();
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so a
     * request built inside the callback already sees the new answer; the SDK status is set next,
     * then the callback runs.
     */
    private void answer(boolean nonPersonalized, ConsentCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit();
        editor.putBoolean("nonPersonalized", nonPersonalized).apply();
        ConsentInformation.getInstance(context).setConsentStatus(
                nonPersonalized ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED);
        Log.d(logTag, "Consent answer, non-personalised: " + nonPersonalized);
        callback.onResult(nonPersonalized);
    }

    public static class Builder {
        /** The dialog checkConsent shows; its caller dismisses it once answered. */
        public static Dialog dialog;

        private final Context context;
        /**
         * Defaults used when a setter is skipped: the tag "ConsentHelper" and empty strings for
         * the other two.
         */
        private String logTag = "ConsentHelper", privacyPolicy = "", publisherId = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        /**
         * The helper takes the Builder's values at this moment; later setter calls do not change a
         * helper already built.
         */
        public ConsentHelper build() {
            return new ConsentHelper(this);
        }
    }
}
