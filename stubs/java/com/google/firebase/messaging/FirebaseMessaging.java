// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not the real SDK): topics are only logged.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        // Only logs; Firebase removes the device from the topic on its servers.
        Log.i("FirebaseMessaging", "unsubscribe " + topic);
        return new Task<>(null);
    }
}
