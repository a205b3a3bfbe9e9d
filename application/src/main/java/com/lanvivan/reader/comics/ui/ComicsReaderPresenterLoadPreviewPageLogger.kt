/*
 * Callback that receives a ComicPage for a preview request. When debug output is allowed, it logs
 * only the request; the page itself is not used.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.model.ComicPage

private const val TAG = "ComicsReaderPresenter"

internal class ComicsReaderPresenterLoadPreviewPageLogger(private val request: PageRequest) : (ComicPage) -> Unit {

    override fun invoke(page: ComicPage) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "loadPreview(): comicsDocument.getPage onSuccess() request = $request", null)
        }
    }
}
