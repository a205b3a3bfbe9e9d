/*
 * Builds the reader's views and components in a fixed order, storing each on the shared
 * initializer. It announces the start to the listener and the log, then creates the view model and
 * the scrolling, paging and fixed-layout views. It then builds the components on the initializer's
 * IO dispatcher from those views and the passed callbacks. After a yield it stores the components,
 * logs the end and hands them to the listener. The fixed-layout view needs the view model, and the
 * components need all three views, so the creation order matters.
 */
package com.lanvivan.reader.book

import android.app.Activity
import android.view.View
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.chapter.behavior.ChapterManagerStateBehavior
import com.lanvivan.reader.book.feature.media.behavior.MediaContentManagerStateBehavior
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.rendering.view.BookReaderFixedLayoutView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderPagingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderScrollingView
import com.lanvivan.reader.book.feature.rendering.view.WebViewContentPlaceholderView
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.ui.BookmarkViews
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.PageNumerationWebViewManager
import com.lanvivan.reader.book.webview.manager.WebViewManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun runInitialization(
    initializer: ReaderComponentsInitializer,
    webView: ReaderWebView,
    placeholderView: WebViewContentPlaceholderView,
    webViewManager: WebViewManager,
    onLoadingStarted: () -> Unit,
    onLoadingRetry: () -> Unit,
    onLoadingFinished: () -> Unit,
    activity: Activity,
    rootView: View,
    bookmarkViews: BookmarkViews,
    onNavigationReady: () -> Unit,
    onSelectionCleared: () -> Unit,
    onProgress: (Double, String, BookProgressChanges.PageNumerationState) -> Unit,
    baseDirectory: String,
    bookReader: BookReader,
    notchManager: NotchManager,
    pageNumerationWebViewManager: PageNumerationWebViewManager,
    chapterManagerStateBehavior: ChapterManagerStateBehavior,
    mediaContentManagerStateBehavior: MediaContentManagerStateBehavior,
) {
    // The listener is optional; a null listener just skips the start callback.
    initializer.initializationListener?.onInitializationStarted()

    // Logs only when a tag is available and DEBUG meets the logger's minimum priority.
    ReaderComponentsInitializer.getTag()?.let { tag ->
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.write(priority, tag, "onInitializationStarted()", null)
        }
    }

    initializer._viewModel = CommonViewModel()
    initializer._scrollingView =
        BookReaderScrollingView(webView, placeholderView)

    // Shares the same loading callbacks with the fixed-layout view below.
    initializer._pagingView = BookReaderPagingView(
        webView,
        webViewManager,
        placeholderView,
        onLoadingStarted = onLoadingStarted,
        onLoadingRetry = onLoadingRetry,
        onLoadingFinished = onLoadingFinished
    )

    // Must come after the view model is set; a missing one throws as an unset lateinit property
    // would.
    initializer._fixedLayoutView = BookReaderFixedLayoutView(
        initializer._viewModel
            ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized"),
        webView,
        placeholderView,
        webViewManager,
        onLoadingStarted = onLoadingStarted,
        onLoadingRetry = onLoadingRetry,
        onLoadingFinished = onLoadingFinished
    )

    // Component building runs on the IO dispatcher, and this suspend call returns its result once
    // that block is done.
    val components = withContext(initializer.getIoDispatcher()) {
        initializer.getReaderComponentsBridge(
            activity,
            initializer._pagingView
                ?: throw UninitializedPropertyAccessException("lateinit property pagingView has not been initialized"),
            initializer._scrollingView
                ?: throw UninitializedPropertyAccessException("lateinit property scrollingView has not been initialized"),
            initializer._fixedLayoutView
                ?: throw UninitializedPropertyAccessException("lateinit property fixedLayoutView has not been initialized"),
            rootView,
            bookmarkViews,
            onNavigationReady,
            onSelectionCleared,
            onProgress,
            baseDirectory,
            bookReader,
            webViewManager,
            notchManager,
            pageNumerationWebViewManager,
            chapterManagerStateBehavior,
            mediaContentManagerStateBehavior
        )
    }

    // Yields before publishing, which gives other coroutines a turn and lets a cancellation take
    // effect before the components are stored.
    yield()

    // Stored before the listener hears of completion, so the initializer already holds them during
    // that callback.
    initializer._components = components

    ReaderComponentsInitializer.getTag()?.let { tag ->
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.write(priority, tag, "onInitializationEnded()", null)
        }
    }

    initializer.initializationListener?.onInitializationFinished(components)
}
