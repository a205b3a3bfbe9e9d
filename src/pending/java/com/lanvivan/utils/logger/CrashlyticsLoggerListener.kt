/*
 * Sends logger events to Firebase Crashlytics: unknown errors are recorded as non-fatal
 * exceptions, metadata becomes custom keys, and log calls become breadcrumb lines prefixed with
 * the current time. Null metadata values are stored as empty strings and a null user as a fixed
 * placeholder.
 */
package com.lanvivan.utils.logger

import android.annotation.SuppressLint
import com.lanvivan.common.logger.Logger.Listener
import com.lanvivan.common.logger.Logger.Priority
import com.lanvivan.common.reportUnknownPriority
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date

class CrashlyticsLoggerListener : Listener {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * SimpleDateFormat is not thread-safe, so every use of it in log is wrapped in a lock on the
     * formatter.
     */
    @SuppressLint("SimpleDateFormat")
    private val formatter = SimpleDateFormat("HH:mm:ss.S")

    override fun sendUnknownError(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun setMeta(key: String, value: String?) {
        crashlytics.setCustomKey(key, value ?: "")
    }

    override fun setUserIdentity(userIdentifier: String?) {
        crashlytics.setUserId(userIdentifier ?: "NO USER")
    }

    override fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
        val time = synchronized(formatter) { formatter.format(Date()) }
        // Only INFO and above are written; VERBOSE and DEBUG go to reportUnknownPriority.
        when (priority) {
            Priority.INFO ->
                crashlytics.log("$time: $tag: $message")

            Priority.WARNING ->
                crashlytics.log("$time: $tag: WARNING: $message")

            Priority.ERROR ->
                crashlytics.log("$time: $tag: ERROR: $message | ${throwable?.message}")

            Priority.WTF ->
                crashlytics.log("$time: $tag: WTF: $message | ${throwable?.message}")

            else -> reportUnknownPriority()
        }
    }
}
