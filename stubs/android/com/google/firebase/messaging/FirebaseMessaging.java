// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), for running the app where it can't be had.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Hands out this install's push token; no push service is reached, so it is made here once. */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * A new token each time the process starts, unlike Firebase, which keeps a token across
     * restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
