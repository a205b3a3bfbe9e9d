package com.google.android.gms.tasks;

/** Part of the Firebase Messaging stand-in (see Task). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
