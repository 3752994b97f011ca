/*
 * Holds a process-wide singleton that records the last registered Activity through a weak
 * reference.
 */
package helpers;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * One per process: remembers the screen that registered last, without keeping it alive.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * Starts empty; the weak reference lets a registered screen be garbage-collected once nothing
     * else holds it.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
