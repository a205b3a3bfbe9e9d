/*
 * Error consumer for page loading that logs the throwable at error priority when the logger's
 * minimum priority allows it, then shows it on the UI manager.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import io.reactivex.functions.Consumer

internal class ComicsReaderPresenterLoadError(
    private val presenter: ComicsReaderPresenter
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "getPages()", e)
        }
        presenter.viewModel.uiManager.showError(e)
    }

    private companion object {
        const val TAG = "ComicsReaderPresenter"
    }
}
