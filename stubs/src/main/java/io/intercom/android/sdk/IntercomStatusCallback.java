package io.intercom.android.sdk;

/** Part of the Intercom stand-in (see Intercom). */
public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError intercomError);
}
