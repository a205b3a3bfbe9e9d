/*
 * Unpacks a page-info, state and navigation-mode triple and passes the three values to the
 * presenter's request handling as named arguments.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState.PageInfo

private class PageStateRequestHandler(
    private val presenter: WebViewReaderPresenter
) : (Triple<PageInfo, WebViewReaderPresenterState, NavigationMode>) -> Unit {
    override fun invoke(
        stateInfo: Triple<PageInfo, WebViewReaderPresenterState, NavigationMode>
    ) {
        // Slots map in order (first is the requested page, second the state, third the mode), so
        // the mode comes from the triple and is not read again from the presenter.
        presenter.handleRequest(
            requestPageInfo = stateInfo.first,
            state = stateInfo.second,
            navigationMode = stateInfo.third
        )
    }
}
