/*
 * Sends logger calls to Android Logcat at the matching level.
 */
package com.lanvivan.downloader.base.utils.logger

import android.util.Log

class DownloaderLogCatLogger : DownloaderLogger {
    override fun log(priority: DownloaderLogger.Priority, tag: String, message: String?, throwable: Throwable?) {
        when (priority) {
            // For VERBOSE through WARNING, the message must be non-null or !! throws, and any
            // throwable is ignored.
            DownloaderLogger.Priority.VERBOSE -> Log.v(tag, message!!)
            DownloaderLogger.Priority.DEBUG -> Log.d(tag, message!!)
            DownloaderLogger.Priority.INFO -> Log.i(tag, message!!)
            DownloaderLogger.Priority.WARNING -> Log.w(tag, message!!)
            // ERROR accepts a null message and prints "<empty>" in its place, attaching the
            // throwable only when there is one.
            DownloaderLogger.Priority.ERROR -> throwable?.let { Log.e(tag, message ?: "<empty>", it) } ?: Log.e(tag, message ?: "<empty>")
            // WTF needs at least one of message and throwable; when both are null, the !! on the
            // throwable throws.
            DownloaderLogger.Priority.WTF ->
                if (message != null && throwable != null) {
                    Log.wtf(tag, message, throwable)
                } else if (message != null) {
                    Log.wtf(tag, message)
                } else {
                    Log.wtf(tag, throwable!!)
                }
        }
    }
}
