/*
 * Handles a rendering result by logging it at debug level when the presenter has a tag, then
 * passing its media elements to the presenter's media view model.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.webview.model.result.RenderingResult

internal class RenderingResultLogger(private val presenter: BaseReaderPresenter) :
    (RenderingResult) -> Unit {

    override fun invoke(result: RenderingResult) {
        presenter.tag?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "renderChunkWithLoadingInfo(): $result", null)
            }
        }
        // A null element list becomes an empty list, so setElements is still called.
        presenter.mediaElementsViewModel.setElements(result.elements.orEmpty())
    }
}
