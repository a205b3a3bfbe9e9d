/*
 * Turns a scroll-change triple into a page-info triple. It resolves the presenter's behavior for
 * the triple's navigation mode, reads the view metrics, and lets createPageInfo derive the page
 * from these, the state and the scroll event.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState.PageInfo
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView.ScrollChangedInfo

private class ScrollChangedToPageInfoMapper(
    private val presenter: WebViewReaderPresenter
) : (Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode>)
-> Triple<PageInfo, WebViewReaderPresenterState, NavigationMode> {
    override fun invoke(
        stateInfo: Triple<ScrollChangedInfo, WebViewReaderPresenterState, NavigationMode>
    ): Triple<PageInfo, WebViewReaderPresenterState, NavigationMode> {
        val scrollChangedInfo = stateInfo.first
        val state = stateInfo.second
        val currentNavigationMode = stateInfo.third
        // Behavior comes from the mode carried in the triple, not from the presenter's current
        // mode, so it matches the state captured with the event.
        val currentBehavior = presenter.resolveBehavior(currentNavigationMode)
        val readerViewMetrics = presenter.metrics

        val pageInfo: PageInfo = createPageInfo(
            presenterBehavior = currentBehavior,
            metrics = readerViewMetrics,
            state = state,
            scrollChangedInfo = scrollChangedInfo
        )

        // Only the first slot changes; the state and the mode pass through untouched.
        return Triple(
            pageInfo,
            state,
            currentNavigationMode
        )
    }
}
