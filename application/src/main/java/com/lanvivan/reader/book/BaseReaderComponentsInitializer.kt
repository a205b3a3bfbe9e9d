/*
 * Defines how a book reader's components are built, reached and torn down. An implementation's
 * setUpReader builds every manager and view from the activity, web view managers, behaviors and
 * providers, and publishes them as one ReaderComponents value. Callers then reach that value only
 * through withComponents or withComponentsOrNull, or the runIfInitialized aliases, until destroy.
 * Listeners added with addInitializationListener hear about each lifecycle phase.
 */
package com.lanvivan.reader.book

import android.app.Activity
import android.view.View
import com.lanvivan.reader.book.feature.bookmark.BookmarkManager
import com.lanvivan.reader.book.feature.chapter.ChapterManager
import com.lanvivan.reader.book.feature.chapter.behavior.ChapterManagerStateBehavior
import com.lanvivan.reader.book.feature.contextmenu.ContextMenuActionManager
import com.lanvivan.reader.book.feature.contextmenu.ContextMenuManager
import com.lanvivan.reader.book.feature.helper.SystemUiTouchPreventionManager
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.media.MediaContentManager
import com.lanvivan.reader.book.feature.media.behavior.MediaContentManagerStateBehavior
import com.lanvivan.reader.book.feature.navigation.HardwareNavigationManager
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializer
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.rendering.view.WebViewContentPlaceholderView
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.tracking.BookProgressManager
import com.lanvivan.reader.book.tracking.ProgressTracker
import com.lanvivan.reader.book.tracking.handlers.ReadingStateProgressHandler
import com.lanvivan.reader.book.ui.BookmarkViews
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.PageNumerationWebViewManager
import com.lanvivan.reader.book.webview.manager.WebViewManager

internal abstract class BaseReaderComponentsInitializer {
    /**
     * Builds the reader for the book on the given views; onReady runs once every component is
     * built and published.
     */
    abstract fun setUpReader(
        activity: Activity,
        onPageAnimStart: () -> Unit,
        onReady: () -> Unit,
        onScrollProgressChanged: ProgressReporter,
        webViewContentPlaceholderView: WebViewContentPlaceholderView,
        webView: ReaderWebView,
        webViewContainer: View,
        webViewManager: WebViewManager,
        bookmarkViews: BookmarkViews,
        notchManager: NotchManager,
        pageNumerationWebViewManager: PageNumerationWebViewManager,
        bookUuid: String,
        bookReader: BookReader,
        mediaContentManagerStateBehavior: MediaContentManagerStateBehavior,
        chapterManagerStateBehavior: ChapterManagerStateBehavior,
        pagePlaceholderProvider: PagePlaceholder,
        placeholderBackgroundProvider: PagePlaceholderBackground,
        uiProgressProvider: () -> Double?,
    )


    /**
     * Bundles the components built for one open book. As a data class, its equals, hashCode and
     * copy cover all fields, including the three views and isFixedLayout.
     */
    data class ReaderComponents(
        val scrollingView: BookReaderView,
        val pagingView: BookReaderView,
        val fixedLayoutView: BookReaderView,
        val isFixedLayout: Boolean,

        val bookProgressManager: BookProgressManager,
        val progressHistoryManager: ProgressHistoryManager,
        val viewModel: CommonViewModel,
        val selectionManager: SelectionManager,
        val markersManager: MarkersManager,
        val bookmarkManager: BookmarkManager,
        val contextMenuManager: ContextMenuManager,
        val contextMenuActionManager: ContextMenuActionManager,
        val mediaContentManager: MediaContentManager,
        val progressTracker: ProgressTracker,
        val readingStateProgressHandler: ReadingStateProgressHandler,
        val navigationManager: NavigationManager,
        val hardwareNavigationManager: HardwareNavigationManager,
        val chapterManager: ChapterManager,
        val pageNumerationInitializer: PageNumerationInitializer,
        val presenter: ReaderPresenter,
        val systemUiTouchPreventionManager: SystemUiTouchPreventionManager,
        val bookReader: BookReader,
    ) {
        // Chooses which of the three views shows the book. A fixed-layout book always gets
        // fixedLayoutView, and the preferred mode is ignored. Otherwise, for example,
        // isFixedLayout = false with SCROLL yields scrollingView, and with PAGING yields
        // pagingView.
        fun resolveView(preferredNavigationMode: BookReaderSettings.NavigationMode): BookReaderView {
            if (isFixedLayout) return fixedLayoutView
            // The when has no else, so it compiles only while these branches cover every
            // NavigationMode; adding a mode forces a new branch here.
            return when (preferredNavigationMode) {
                BookReaderSettings.NavigationMode.SCROLL -> scrollingView
                BookReaderSettings.NavigationMode.PAGING -> pagingView
            }
        }
    }

    /**
     * Only onComponentsReady and onInitializationFinished must be implemented; the other four
     * default to doing nothing, so a listener overrides just the phases it needs.
     */
    interface InitializationListener {
        fun onInitializationStarted() {}
        fun onComponentsReady(components: ReaderComponents)
        /**
         * Takes no components, as does onDestructionEnded, unlike the ready, finished and
         * destruction-start callbacks.
         */
        fun onInitializationFailed() {}
        fun onInitializationFinished(components: ReaderComponents)
        fun onDestructionStarted(components: ReaderComponents) {}
        fun onDestructionEnded() {}
    }

    /**
     * The result is null while no components are built.
     */
    abstract fun <T> withComponentsOrNull(action: ReaderComponents.() -> T): T?

    abstract fun <T> withComponents(action: ReaderComponents.() -> T): T

    abstract fun destroy()

    abstract fun addInitializationListener(listener: InitializationListener?)

    /**
     * Alias for withComponents with the same non-null result type; it adds no initialization check
     * of its own, so what happens before components exist is decided by the subclass's
     * withComponents.
     */
    fun <T> runIfInitialized(action: ReaderComponents.() -> T): T = withComponents(action)

    /**
     * Alias for withComponentsOrNull; when T is itself nullable, a null result no longer tells
     * whether the action ran.
     */
    fun <T> runIfInitializedSafely(action: ReaderComponents.() -> T): T? = withComponentsOrNull(action)
}
