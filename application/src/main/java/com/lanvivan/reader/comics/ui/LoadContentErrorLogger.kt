/*
 * Logs a failed content load at error level, with the request's page position and the throwable as
 * cause, when ERROR ranks at or above Logger.minPriority().
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger

internal class LoadContentErrorLogger(private val request: PageRequest) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority.compareTo(Logger.minPriority()) >= 0) {
            Logger.log(
                priority,
                "ComicsReaderPresenter",
                "loadContent() position = ${request.pagePosition}",
                error
            )
        }
    }
}
