/*
 * Throws IllegalStateException naming the calling method when this Looper gives the same looper
 * for main and background work.
 */
package com.lanvivan.common.android

fun Looper.assertBackgroundThread() {
    if (getMainLooper() == getBackgroundLooper()) {
        val stackTrace = Thread.currentThread().stackTrace
        val methodName = stackTrace[stackTrace.indexOfFirst { it.methodName == "assertBackgroundThread" } + 1].methodName
        throw IllegalStateException("$methodName must be called in background thread")
    }
}
