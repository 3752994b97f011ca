// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): topic
// subscription only. The subscribed topics are kept in this process; nothing goes over the network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Adds the topic to this device's subscriptions; the returned task is already complete. */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            // Any string is kept; the real client rejects names outside its topic-name pattern.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }
}
