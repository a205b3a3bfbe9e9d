/*
 * Runs once a RenderingResult arrives. It asks the behavior for the presenter's navigation mode to
 * count the rendered columns, then passes the result's media elements to the presenter's media
 * view model.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.webview.model.result.RenderingResult

internal class RenderInitialChunkHandler(
    private val presenter: BaseReaderPresenter
) : (RenderingResult) -> Unit {

    override fun invoke(result: RenderingResult) {
        // The count is written to BookReaderSettings rather than to the presenter, so it is shared
        // by all presenters.
        BookReaderSettings.renderedColumnsCount = presenter
            .resolveBehavior(presenter.navigationMode)
            .getColumnCount(result)
        // A null elements list is replaced with an empty one, so the view model never receives
        // null.
        presenter.mediaElementsViewModel.setElements(result.elements.orEmpty())
    }
}
