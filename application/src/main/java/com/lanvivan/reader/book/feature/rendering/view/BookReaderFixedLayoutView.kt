/*
 * Shows a fixed-layout book page by page: the paging base view handles the web view, helper view
 * and placeholder images, this view turns on web view zoom, and page turns go to the turn-page
 * view model rather than scrolling the web view.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.view.MotionEvent
import android.widget.ImageView
import com.lanvivan.reader.book.ui.viewmodel.TurnPageViewModel
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.WebViewManager

class BookReaderFixedLayoutView(
    private val turnPageViewModel: TurnPageViewModel,
    webView: ReaderWebView,
    helperView: WebViewContentPlaceholderView,
    webViewManager: WebViewManager,
    pagePlaceholder: () -> ImageView,
    pagePlaceholderBackground: () -> ImageView,
    getProgress: () -> Double?
) : BookReaderPagingView(
    webView = webView,
    webViewManager = webViewManager,
    helperView = helperView,
    placeholderImageViewGetter = pagePlaceholder,
    placeholderImageViewBackGetter = pagePlaceholderBackground,
    getProgress = getProgress
) {

    init {
        webView.isZoomEnabled = true
    }

    /**
     * When withContent is true, the turn is dropped while isPreviousPageLoading reports a load in
     * progress; otherwise the view model turns backward.
     */
    override fun goToPrevious(withContent: Boolean) {
        if (withContent && isPreviousPageLoading()) {
            return
        }
        turnPageViewModel.turnPage(TurnPageViewModel.Direction.BACKWARD)
    }

    override fun goToNext(withContent: Boolean) {
        if (withContent && isPreviousPageLoading()) {
            return
        }
        turnPageViewModel.turnPage(TurnPageViewModel.Direction.FORWARD)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch events go straight to the web view so its zoom and gestures see them.
        return webView.dispatchTouchEvent(event)
    }

    companion object
}
