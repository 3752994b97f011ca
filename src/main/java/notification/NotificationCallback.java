/*
 * Completes each foreground notification event with the event's own notification, unchanged, which
 * lets it be shown; the constructor's context is not used.
 */
package notification;

import android.content.Context;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

/** A notification arriving while the app is in front is displayed as usual; opening it goes to NotificationHandler. */
public class NotificationCallback implements OneSignal.OSNotificationWillShowInForegroundHandler {

    public NotificationCallback(Context context) {
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        event.complete(event.getNotification());
    }
}
