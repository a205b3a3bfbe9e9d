/*
 * Passes a scroll-change triple only when its state is navigable and the state's navigation mode
 * equals the mode carried in the triple, for scroll or for paging.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode.PAGING
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode.SCROLL
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView.ScrollChangedInfo

private object ScrollOrPagingNavigableFilter :
    (Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode>) -> Boolean {
    override fun invoke(
        stateInfo: Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode>
    ): Boolean {
        val state = stateInfo.second
        val currentNavigationMode = stateInfo.third
        // Each flag needs both modes to be the same value; for example, a SCROLL state with PAGING
        // in the triple makes both flags false and drops the event.
        val isModeMatchingInScroll = state.getNavigationMode() == SCROLL &&
                currentNavigationMode == SCROLL
        val isModeMatchingInPaging = state.getNavigationMode() == PAGING &&
                currentNavigationMode == PAGING
        // A mode other than SCROLL or PAGING fails here even when both sides agree.
        return state.isNavigable() && (isModeMatchingInScroll || isModeMatchingInPaging)
    }
}
