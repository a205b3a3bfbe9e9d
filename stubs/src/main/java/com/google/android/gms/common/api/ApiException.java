package com.google.android.gms.common.api;

/** Part of the Google Sign-In stand-in (see GoogleSignIn): a failed call and its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
