/*
 * Takes the page from the page info in the first slot of a page-info, state and navigation-mode
 * triple, ignoring the state and the mode.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState.PageInfo

private object PageIndexSelector :
    (Triple<PageInfo, WebViewReaderPresenterState, NavigationMode>) -> Int? {
    override fun invoke(
        pageInfo: Triple<PageInfo, WebViewReaderPresenterState, NavigationMode>
    ): Int? {
        return pageInfo.first.page
    }
}
