/*
 * Fans each log call out to every registered logger in turn, in list order.
 */
package com.lanvivan.downloader.base.utils.logger

import java.util.concurrent.CopyOnWriteArrayList

object DownloaderLoggerManager : DownloaderLogger {

    /**
     * The copy-on-write list lets loggers be added or removed while a log call is iterating, and
     * the iteration sees a stable snapshot.
     */
    private val listeners: MutableList<DownloaderLogger> = CopyOnWriteArrayList()

    override fun log(priority: DownloaderLogger.Priority, tag: String, message: String?, throwable: Throwable?) {
        listeners.forEach { it.log(priority, tag, message, throwable) }
    }

    /**
     * Returns the live list, so callers register or remove loggers by changing it directly.
     */
    fun getListeners(): MutableList<DownloaderLogger> {
        return listeners
    }
}
