package com.facebook.messenger;

import android.content.Intent;

/**
 * Stand-in for the Facebook Messenger SDK's reply helper (no registry serves that SDK): an app
 * opened from a Messenger thread reads the thread's metadata from the opening intent. Here the
 * metadata is the intent's {@link #EXTRA_METADATA} extra; an intent without it was not opened from
 * Messenger.
 */
public final class MessengerUtils {

    public static final String EXTRA_METADATA = "com.facebook.messenger.METADATA";

    private MessengerUtils() {
    }

    public static MessengerThreadParams getMessengerThreadParamsForIntent(Intent intent) {
        String metadata = intent.getStringExtra(EXTRA_METADATA);
        return metadata == null ? null : new MessengerThreadParams(metadata);
    }
}
