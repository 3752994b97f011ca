// Stand-in for the OneSignal push SDK (com.onesignal.OSNotification): a received notification.
package com.onesignal;

import org.json.JSONObject;

import java.util.UUID;

public class OSNotification {
    /**
     * A random id per object, not the pushed payload's id.
     */
    private final String notificationId = UUID.randomUUID().toString();
    private final JSONObject additionalData;

    /** Stand-in constructor (the push service builds these): the sender's data, may be null. */
    public OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
