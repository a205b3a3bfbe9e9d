/*
 * Thin wrappers around the platform Handler and SystemClock that forward each call unchanged, so
 * code can post, delay and cancel Runnables and read elapsed time through plain classes.
 */
package com.lanvivan.utils

import android.os.Looper

class AndroidUtils {

    class Handler {

        private val handler: android.os.Handler

        constructor() {
            // Binds to the Looper of the thread that constructs it.
            handler = android.os.Handler()
        }

        constructor(looper: Looper) {
            handler = android.os.Handler(looper)
        }

        fun post(r: Runnable): Boolean {
            return handler.post(r)
        }

        fun postDelayed(r: Runnable, delayMillis: Long): Boolean {
            return handler.postDelayed(r, delayMillis)
        }

        fun removeCallbacks(r: Runnable) {
            handler.removeCallbacks(r)
        }

    }

    class SystemClock {
        fun elapsedRealtime(): Long {
            return android.os.SystemClock.elapsedRealtime()
        }
    }

    companion object {
        private val TAG = "AndroidUtils"
    }

}
