/*
 * Declares the single step that turns one scroll event, together with the current web view,
 * document, metrics, behavior and numeration state, into a ScrollInfo delivered as a Single.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.tracking.BookProgressManagerState
import com.lanvivan.reader.book.tracking.behavior.BookProgressManagerBehavior
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.manager.WebViewManager
import io.reactivex.Single

internal interface ScrollInfoTransformer {
    /**
     * BookProgressScrollInfoTransformer implements this with a deferred Single, so no web view
     * call happens until subscription. It reports numeration lookup failures as an Error state
     * inside the result.
     */
    fun transform(
        webViewManager: WebViewManager,
        document: Document,
        metrics: ReaderViewMetrics,
        behavior: BookProgressManagerBehavior,
        scrollChangedInfo: BookReaderView.ScrollChangedInfo,
        managerState: BookProgressManagerState,
        pageNumerationInitializerState: PageNumerationInitializerState
    ): Single<ScrollInfo>
}
