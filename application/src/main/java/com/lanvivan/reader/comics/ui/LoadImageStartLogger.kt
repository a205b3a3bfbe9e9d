/*
 * Subscription callback that logs, at debug level, that the loader with the given tag has started
 * loading the page at position; the Disposable argument is not read.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.imageloader.ILoader
import io.reactivex.disposables.Disposable

internal class LoadImageStartLogger(private val loader: ILoader, private val position: Int) :
    (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        val priority = Logger.Priority.DEBUG
        if (priority.compareTo(Logger.minPriority()) >= 0) {
            Logger.log(
                priority,
                "ComicsReaderPresenter",
                "load(): start ${loader.tag}, start loading, page = $position",
                null
            )
        }
    }
}
