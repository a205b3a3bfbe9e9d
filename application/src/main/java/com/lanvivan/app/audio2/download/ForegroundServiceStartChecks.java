/*
 * Tells whether an error is Android's ForegroundServiceStartNotAllowedException. A null argument
 * yields false.
 */
package com.lanvivan.app.audio2.download;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundServiceStartChecks {

    /**
     * Takes an Object so that any thrown value can be tested.
     */
    public static boolean isForegroundServiceStartNotAllowed(final Object error) {
        return error instanceof ForegroundServiceStartNotAllowedException;
    }
}
