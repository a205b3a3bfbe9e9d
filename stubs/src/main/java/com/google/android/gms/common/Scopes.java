package com.google.android.gms.common;

/** Part of the Google Sign-In stand-in (see GoogleSignIn): the scope names asked for. */
public final class Scopes {
    public static final String PROFILE = "profile";
    public static final String EMAIL = "email";

    private Scopes() {
    }
}
