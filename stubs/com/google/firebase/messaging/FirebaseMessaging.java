// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no
// registry here serves. There is no push service: the registration token is made on the device
// and kept in memory for the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Hands out this device's push registration token. */
public final class FirebaseMessaging {
    public static FirebaseMessaging instance;

    public String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token, made on first use (blockingGetToken). */
    public synchronized String a() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public Task<String> getToken() {
        return Tasks.forResult(a());
    }
}
