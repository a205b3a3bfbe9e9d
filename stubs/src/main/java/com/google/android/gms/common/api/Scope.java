package com.google.android.gms.common.api;

/** Part of the Google Sign-In stand-in (see GoogleSignIn): one OAuth scope. */
public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
