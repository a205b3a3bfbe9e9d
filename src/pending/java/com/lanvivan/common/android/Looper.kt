package com.lanvivan.common.android

/**
 * Shares its name with android.os.Looper, so members use the fully qualified platform type.
 */
interface Looper {
    val mainLooper: android.os.Looper
    val backgroundLooper: android.os.Looper
}
