/*
 * Holds shared presenter helpers. One wraps a Throwable as a network or undefined loading
 * exception, and another maps that exception to a string resource for display. A third turns one
 * scroll event into a PageInfo holding the page, the offset and the reading progress.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import androidx.annotation.StringRes
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.feature.rendering.exception.BookReaderLoadingException
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.presenter.behavior.PresenterBehavior
import com.lanvivan.reader.book.utils.isNetworkError

/**
 * There is no else branch, so these two subtypes must cover every BookReaderLoadingException;
 * adding a subtype makes this fail to compile.
 */
@StringRes
fun getErrorMessageRes(exception: BookReaderLoadingException): Int = when (exception) {
    is BookReaderLoadingException.NetworkAvailabilityException ->
        ResourceIds.string.error_no_network_connection
    is BookReaderLoadingException.UndefinedLoadingException ->
        ResourceIds.string.error_undefined_loading_error
}

/**
 * The original throwable is passed into whichever exception is created, so the cause is kept.
 */
internal fun Throwable.toLoadingException(): BookReaderLoadingException = if (isNetworkError) {
    BookReaderLoadingException.NetworkAvailabilityException(this)
} else {
    BookReaderLoadingException.UndefinedLoadingException(this)
}

internal fun createPageInfo(
    presenterBehavior: PresenterBehavior, metrics: ReaderViewMetrics, state: WebViewReaderPresenterState, scrollChangedInfo: BookReaderView.ScrollChangedInfo
): WebViewReaderPresenterState.PageInfo {
    // The page index and the progress come from the same scroll coordinates, so all three PageInfo
    // fields describe one scroll position.
    val page = presenterBehavior.getPageIndex(metrics, scrollChangedInfo.scrollX, scrollChangedInfo.scrollY)
    // Progress also depends on the state's rendering result and chunk, and it is converted to
    // Double for PageInfo.
    val progress = presenterBehavior.calculateProgress(
        result = state.renderingResult,
        chunk = state.chunk,
        scrollX = scrollChangedInfo.scrollX,
        scrollY = scrollChangedInfo.scrollY
    ).toDouble()
    return WebViewReaderPresenterState.PageInfo(
        page = page,
        offset = WebViewReaderPresenterState.PageInfo.Offset(
            x = scrollChangedInfo.scrollX,
            y = scrollChangedInfo.scrollY
        ),
        progress = progress
    )
}
