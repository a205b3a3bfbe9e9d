/*
 * Bundles each scroll change with the presenter's state and navigation mode into one triple for
 * the later steps.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView.ScrollChangedInfo

private class ScrollChangedToTriple(
    private val presenter: WebViewReaderPresenter
) : (ScrollChangedInfo) -> Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode> {
    override fun invoke(
        info: ScrollChangedInfo
    ): Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode> {
        // Both values are read from the presenter each time an event is mapped, not when this
        // mapper is built.
        return Triple(info, presenter.state, presenter.navigationMode)
    }
}
