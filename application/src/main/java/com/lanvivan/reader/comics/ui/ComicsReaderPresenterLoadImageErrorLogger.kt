/*
 * Error callback for an image load: when Logger.minPriority allows debug output, it logs the
 * loader's tag and the page index. The throwable is not logged.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.imageloader.ILoader

private const val TAG = "ComicsReaderPresenter"

internal class ComicsReaderPresenterLoadImageErrorLogger(private val loader: ILoader, private val pageIndex: Int) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "load(): ${loader.tag}, onError, page = $pageIndex", null)
        }
    }
}
