/*
 * Forwards downloader log calls to the app-wide Logger, mapping each downloader priority to the
 * Logger priority of the same name.
 */
package com.lanvivan.downloader.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.downloader.base.utils.logger.DownloaderLogger
import com.lanvivan.downloader.base.utils.logger.DownloaderLogger.Priority

class DownloaderProxyLogger : DownloaderLogger {
    /**
     * This when is used as an expression over the enum, so it must cover every Priority; a new
     * downloader priority will not compile here until it is mapped.
     */
    private fun Priority.toLoggerPriority(): Logger.Priority {
        return when (this) {
            Priority.VERBOSE -> Logger.Priority.VERBOSE
            Priority.DEBUG -> Logger.Priority.DEBUG
            Priority.INFO -> Logger.Priority.INFO
            Priority.WARNING -> Logger.Priority.WARNING
            Priority.ERROR -> Logger.Priority.ERROR
            Priority.WTF -> Logger.Priority.WTF
        }
    }

    override fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
        // Tag, message and throwable pass through unchanged, nulls included; only the priority is
        // translated.
        Logger.instance.log(priority.toLoggerPriority(), tag, message, throwable)
    }
}
