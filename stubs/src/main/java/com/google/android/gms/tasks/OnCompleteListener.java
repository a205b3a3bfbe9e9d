package com.google.android.gms.tasks;

/** Part of the Play services tasks stand-in (see Task). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
