package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for the Intercom support-chat SDK, which no reachable registry serves: there is no
 * Intercom server, so the client only keeps the user that the app identified until logout.
 */
public final class Intercom {
    private static final Intercom CLIENT = new Intercom();

    private Registration registration;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        this.registration = registration;
        callback.onSuccess();
    }

    public synchronized void logout() {
        registration = null;
    }

    /** The user identified since the last logout, or null. */
    public synchronized Registration getRegistration() {
        return registration;
    }
}
