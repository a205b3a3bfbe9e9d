package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Cloud Messaging (Google's push service, not rebuilt): this host has no
 * Google Play services, so a token is never issued and the token task fails, as on such a device.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("Google Play services are not available"));
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
