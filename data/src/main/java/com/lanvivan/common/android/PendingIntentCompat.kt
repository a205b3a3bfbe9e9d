package com.lanvivan.common.android

import android.os.Build.VERSION_CODES

import androidx.annotation.RequiresApi

/**
 * [PendingIntent] flags.
 */
object PendingIntentCompat {

    /**
     * Indicates that a PendingIntent should be immutable.
     * This flag cannot be combined with FLAG_MUTABLE.
     */
    @RequiresApi(api = VERSION_CODES.M)
    const val FLAG_IMMUTABLE = 1 shl 26

}
