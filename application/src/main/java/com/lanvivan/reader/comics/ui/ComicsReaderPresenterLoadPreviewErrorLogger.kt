/*
 * Logs a preview load failure at error priority, including the throwable. Nothing is logged when
 * Logger.minPriority is above ERROR.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger

private const val TAG = "ComicsReaderPresenter"

internal object ComicsReaderPresenterLoadPreviewErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "loadPreview()", e)
        }
    }
}
