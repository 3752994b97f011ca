// Stand-in for the OneSignal push SDK (com.onesignal.OSNotificationOpenedResult): an opened notification.
package com.onesignal;

/**
 * Real results also carry an action.
 */
public class OSNotificationOpenedResult {
    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
