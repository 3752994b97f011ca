// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal), which needs the push service these machines lack:
// it keeps the app's set-up and handlers; deliverOpened / deliverInForeground do the push service's part.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        // The second level is ignored; the real SDK uses it for on-screen alerts.
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        // Only the application context is kept; no push registration starts here.
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    /** Push service's part: the user opened this notification. No-op until initialised with an app id. */
    public static void deliverOpened(OSNotification notification) {
        log("opened " + notification.getNotificationId());
        if (appContext != null && appId != null && openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    /**
     * Push service's part: this notification arrived while the app is in front. Returns the notification
     * that is displayed: the one the foreground handler completes with (null: none), or this one when no
     * handler is set or it does not complete; null when not initialised.
     */
    public static OSNotification deliverInForeground(OSNotification notification) {
        log("received " + notification.getNotificationId());
        if (appContext == null || appId == null) {
            return null;
        }
        if (foregroundHandler == null) {
            return notification;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        foregroundHandler.notificationWillShowInForeground(event);
        // A handler that means to complete later gets no say, since there is no timeout and the
        // original is returned at once.
        return event.completed ? event.shown : notification;
    }

    private static void log(String message) {
        if (logLevel.compareTo(LOG_LEVEL.DEBUG) >= 0) {
            Log.d("OneSignal", message);
        }
    }
}
