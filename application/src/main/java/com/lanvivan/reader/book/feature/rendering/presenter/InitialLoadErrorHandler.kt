/*
 * Sends a failure of the initial load to the presenter's loading-error handling, as an INITIAL
 * load for the start page.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState

private class InitialLoadErrorHandler(
    private val presenter: WebViewReaderPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The previous state is read when the failure arrives, not when this handler is built.
        presenter.handleLoadingError(
            throwable = throwable,
            requestedPageInfo = WebViewReaderPresenterState.PageInfo.start,
            previousState = presenter.state,
            direction = ReaderPresenterState.LoadingDirection.INITIAL
        )
    }
}
