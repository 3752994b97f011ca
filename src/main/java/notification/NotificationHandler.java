/*
 * Reacts to a tapped push notification by reading its additional data and, when a link is present,
 * starting WebActivity from the context given at construction.
 */
package notification;

import android.content.Context;
import android.content.Intent;

import com.norranix.compass.notification.WebActivity;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/** Opened push notifications: one whose data holds a "link" opens it (with its "type") in WebActivity. */
public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {
    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        JSONObject data = result.getNotification().getAdditionalData();
        if (data != null && data.has("link")) {
            // optString gives an empty string for a missing type; FLAG_ACTIVITY_NEW_TASK is
            // required when the context is not an Activity, such as an application context.
            context.startActivity(new Intent(context, WebActivity.class)
                    .putExtra("link", data.optString("link"))
                    .putExtra("type", data.optString("type"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
