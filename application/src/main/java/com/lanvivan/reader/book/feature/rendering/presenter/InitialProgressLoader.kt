/*
 * Works out the starting reading progress from the state's initial request, so loading can start
 * at a chapter or at a saved position.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialRequestInfo.Chapter
import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialRequestInfo.Progress
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState

internal suspend fun loadInitialProgress(
    state: WebViewReaderPresenterState,
    presenter: WebViewReaderPresenter
): Double {
    // Chapter asks the document for that item's progress through a suspend call, Progress is
    // returned as given, and any other kind of request yields -1.0.
    return when (val initialRequestInfo = state.getInitialRequestInfo()) {
        is Chapter -> presenter.document.getProgressByItemId(initialRequestInfo.itemId)
        is Progress -> initialRequestInfo.progress
        else -> -1.0
    }
}
