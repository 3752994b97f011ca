// Stand-in for the OneSignal push SDK (com.onesignal.OSNotificationReceivedEvent): a notification arriving
// while the app is in front; the handler completes it with the notification to display, or null for none.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    boolean completed;
    OSNotification shown;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        // The first call wins, and no timeout completes it, unlike the real event.
        if (!completed) {
            completed = true;
            shown = notification;
        }
    }
}
