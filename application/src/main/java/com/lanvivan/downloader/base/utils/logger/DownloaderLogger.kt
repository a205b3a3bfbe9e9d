package com.lanvivan.downloader.base.utils.logger

/**
 * A sink for the downloader's log entries; DownloaderLoggerManager hands each entry to those it
 * holds.
 */
interface DownloaderLogger {

    enum class Priority { VERBOSE, DEBUG, INFO, WARNING, ERROR, WTF }

    fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?)
}
