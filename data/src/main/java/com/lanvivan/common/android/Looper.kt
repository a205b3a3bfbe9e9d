/*
 * Supplies a main looper that may be null and a background looper.
 */
package com.lanvivan.common.android

interface Looper {
    fun getMainLooper(): android.os.Looper?
    fun getBackgroundLooper(): android.os.Looper
}
