package com.google.android.gms.auth.api.signin;

/** Part of the Google Sign-In stand-in (see GoogleSignIn): the signed-in account. */
public final class GoogleSignInAccount {
    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
