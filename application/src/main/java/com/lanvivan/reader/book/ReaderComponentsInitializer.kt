/*
 * Builds the reader's views, managers and presenter for one book, publishes them as a single
 * ReaderComponents object, and tears them down again. Every coroutine runs on the main dispatcher.
 * setUpReader first cancels any build still running and releases the old objects, then starts a
 * new build job. That job creates the three views and calls getReaderComponents, which wires the
 * managers in dependency order with a yield between steps. destroy cancels the job the same way
 * and releases everything. Callers reach the finished set only through withComponents or
 * withComponentsOrNull, which read the shared components field.
 */
package com.lanvivan.reader.book

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.ViewConfiguration
import com.lanvivan.common.logger.Logger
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
import com.lanvivan.reader.book.feature.rendering.presenter.FixedLayoutReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.WebViewReaderPresenter
import com.lanvivan.reader.book.feature.rendering.view.BookReaderFixedLayoutView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderPagingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderScrollingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.rendering.view.WebViewContentPlaceholderView
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.feature.selection.SelectorConfig
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.tracking.BookProgressManager
import com.lanvivan.reader.book.tracking.ProgressTracker
import com.lanvivan.reader.book.tracking.handlers.ReadingStateProgressHandler
import com.lanvivan.reader.book.tracking.handlers.UpdateUiProgressHandler
import com.lanvivan.reader.book.tracking.transformation.BookProgressChangesTransformer
import com.lanvivan.reader.book.tracking.transformation.BookProgressNavigationModeResolver
import com.lanvivan.reader.book.tracking.transformation.BookProgressScrollInfoObserver
import com.lanvivan.reader.book.tracking.transformation.BookProgressScrollInfoTransformer
import com.lanvivan.reader.book.ui.BookmarkViews
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.reader.book.utils.checkInitializationThread
import com.lanvivan.reader.book.utils.checkMainThread
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.PageNumerationWebViewManager
import com.lanvivan.reader.book.webview.manager.WebViewManager
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Acts as its own CoroutineScope on the main dispatcher. Every launch here therefore runs on the
 * main thread, interleaving with other main-thread work only at suspension points such as
 * cancelAndJoin and yield.
 */
internal class ReaderComponentsInitializer : BaseReaderComponentsInitializer(), CoroutineScope {

    companion object {
        private const val TAG = "ReaderComponentsInitializer"

        fun getTag(): String? = TAG
    }

    /**
     * All three views are created on every build, whatever the book's layout. releaseComponents
     * later releases each one that has been assigned.
     */
    private lateinit var scrollingView: BookReaderView
    private lateinit var pagingView: BookReaderView
    private lateinit var fixedLayoutView: BookReaderView

    private lateinit var bookProgressManager: BookProgressManager
    private lateinit var progressHistoryManager: ProgressHistoryManager
    private lateinit var viewModel: CommonViewModel
    private lateinit var selectionManager: SelectionManager
    private lateinit var markersManager: MarkersManager
    private lateinit var bookmarkManager: BookmarkManager
    private lateinit var contextMenuManager: ContextMenuManager
    private lateinit var systemUiTouchPreventionManager: SystemUiTouchPreventionManager
    private lateinit var contextMenuActionManager: ContextMenuActionManager
    private lateinit var mediaContentManager: MediaContentManager
    /**
     * The tracker is kept together with the exact handler list added to it, so that
     * releaseComponents can remove those same handlers.
     */
    private lateinit var progressTrackerWithHandlers: Pair<ProgressTracker, List<ProgressTracker.ProgressHandler>>
    private lateinit var readingStateProgressHandler: ReadingStateProgressHandler
    private lateinit var navigationManager: NavigationManager
    private lateinit var hardwareNavigationManager: HardwareNavigationManager
    private lateinit var chapterManager: ChapterManager
    private lateinit var pageNumerationInitializer: PageNumerationInitializer
    /**
     * Lambdas given to NavigationManager, BookmarkManager and ContextMenuManager read
     * presenter.navigationMode when they are called, not when they are created. They resolve to
     * whatever presenter is assigned at that moment, and a read before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: ReaderPresenter

    /**
     * Null means there is no usable build: before the first build finishes, while a rebuild is in
     * progress, and after destroy. withComponents throws in that state, and withComponentsOrNull
     * returns null.
     */
    internal var components: ReaderComponents? = null
    /**
     * Can only be replaced through addInitializationListener, and it holds one listener at a time.
     */
    var initializationListener: InitializationListener? = null
        private set
    /**
     * The inner build coroutine from the latest setUpReader call. Cancelling it stops
     * getReaderComponents at its next yield.
     */
    private var job: Job? = null

    private val executorDispatcher: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor()
        .asCoroutineDispatcher()

    /**
     * Dispatchers.Main keeps the checkMainThread calls in withComponents and withComponentsOrNull
     * satisfied when they are called from these coroutines.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Runs asynchronously, so the release has not happened yet when this call returns. The
     * listener learns about the end only through onDestructionEnded.
     */
    override fun destroy() {
        launch {
            val currentJob = job
            // Waiting for the cancelled build to finish ensures no step of getReaderComponents
            // assigns a field while releaseComponents is running.
            currentJob?.cancelAndJoin()

            var isEverythingReleased = false
            // The block runs only when a published build exists, so the flag records whether there
            // was anything to destroy. Example: calling destroy before the first build publishes
            // leaves components null and the flag false, so no onDestructionEnded is sent.
            withComponentsOrNull {
                components = null
                isEverythingReleased = true
            }
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "checkAndDestroyEveryComponent()", null)
            }
            // Runs even when nothing was published, so that managers assigned by a cancelled,
            // half-finished build are still released.
            releaseComponents()

            if (isEverythingReleased) {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "onDestructionEnded()", null)
                }
                initializationListener?.onDestructionEnded()
            }
        }
    }

    /**
     * Calling this again cancels the previous build and starts a new one. The old build is released
     * and unpublished before the lateinit fields are overwritten.
     */
    override fun setUpReader(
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
        uiProgressProvider: () -> Double?
    ) {
        // Each call launches a new outer coroutine on the main thread. Two quick calls run in
        // launch order, and the second one cancels the build started by the first.
        launch {
            val currentJob = job
            currentJob?.cancelAndJoin()
            // Clears the published object before releasing, so withComponents cannot hand out
            // components whose parts have already been released.
            components = null
            releaseComponents()

            // The build is launched as a child of the outer coroutine and stored in job. A later
            // setUpReader or destroy cancels only this build and not the cleanup that came before
            // it.
            job = launch {
                viewModel = CommonViewModel()
                // The views are assigned to fields before getReaderComponents runs, so that a
                // cancelled build can still release them.
                pagingView = BookReaderPagingView(
                    webView,
                    webViewManager,
                    webViewContentPlaceholderView,
                    pagePlaceholderProvider,
                    placeholderBackgroundProvider,
                    uiProgressProvider
                )
                scrollingView = BookReaderScrollingView(
                    webView,
                    webViewContentPlaceholderView
                )
                fixedLayoutView = BookReaderFixedLayoutView(
                    viewModel,
                    webView,
                    webViewContentPlaceholderView,
                    webViewManager,
                    pagePlaceholderProvider,
                    placeholderBackgroundProvider,
                    uiProgressProvider
                )
                // The listener gets the new object as its argument inside also, which runs before
                // the components field is assigned.
                components = getReaderComponents(
                    activity,
                    pagingView,
                    scrollingView,
                    fixedLayoutView,
                    webViewContainer,
                    bookmarkViews,
                    onPageAnimStart,
                    {},
                    onScrollProgressChanged,
                    bookUuid,
                    bookReader,
                    webViewManager,
                    notchManager,
                    pageNumerationWebViewManager,
                    chapterManagerStateBehavior,
                    mediaContentManagerStateBehavior
                ).also { initializationListener?.onComponentsReady(it) }
                // Runs after components is assigned, so withComponents works from inside onReady.
                onReady()
            }
        }
    }

    /**
     * Each manager goes into its field as soon as it is built. If the build is cancelled, the next
     * yield throws CancellationException, and the fields assigned so far are what
     * releaseComponents cleans up. The order follows the dependencies: the selection manager comes
     * before the markers manager, the markers and bookmark managers come before the presenter, and
     * every bind comes after the presenter exists.
     */
    private suspend fun getReaderComponents(
        activity: Activity,
        pagingView: BookReaderView,
        scrollingView: BookReaderView,
        fixedLayoutView: BookReaderView,
        webViewWrapper: View,
        bookmarkViews: BookmarkViews,
        toggleSystemUi: () -> Unit,
        onBookmarkAdded: () -> Unit,
        updateUiProgress: ProgressReporter,
        bookUuid: String,
        bookReader: BookReader,
        webViewManager: WebViewManager,
        notchManager: NotchManager,
        pageNumerationWebViewManager: PageNumerationWebViewManager,
        chapterManagerStateBehavior: ChapterManagerStateBehavior,
        mediaContentManagerStateBehavior: MediaContentManagerStateBehavior
    ) : ReaderComponents {
        checkInitializationThread()
        yield()

        val metadata = bookReader.document.metadata
        // Decides both which presenter type is built and how NavigationManager behaves.
        val isFixedLayout = metadata.isFixedLayout()

        yield()
        progressHistoryManager = bookReader.progressHistoryManager

        yield()
        // The navigation-mode lambda is only stored here. The presenter field is still the
        // previous build's presenter, or unassigned, until later in this method.
        navigationManager = NavigationManager(
            isFixedLayout,
            webViewManager,
            bookReader.readingState,
            Metrics,
            { toggleSystemUi() },
            { presenter.navigationMode },
            activity.resources
        )

        yield()
        hardwareNavigationManager =
            HardwareNavigationManager(
                bookReader.applicationFeatureBridge,
                bookReader.commonEventTracker
            )

        yield()
        // Starts listening for selection requests immediately, before the markers manager that
        // depends on it is created.
        selectionManager = createSelectionManager(
            webViewManager,
            activity,
            viewModel,
            bookReader.readingState
        ).apply { subscribeToRequests() }

        yield()
        // Besides returning the pair, this call also assigns readingStateProgressHandler as a side
        // effect.
        progressTrackerWithHandlers =
            createProgressTrackerWithHandlers(
                bookReader,
                updateUiProgress,
                progressHistoryManager
            )

        yield()
        markersManager = createMarkersManager(
            webViewManager,
            bookReader.document,
            bookReader.applicationFeatureBridge,
            viewModel,
            selectionManager
        )

        yield()
        bookmarkManager =
            BookmarkManager(
                webViewWrapper,
                bookmarkViews.bottomBookmark,
                bookmarkViews.bottomGlasses,
                bookmarkViews.rightBookmark,
                bookmarkViews.rightGlasses,
                bookReader.document.bookmarkProvider,
                webViewManager,
                bookReader.readingState,
                { presenter.navigationMode },
                onBookmarkAdded,
                activity.resources
            )

        yield()
        pageNumerationInitializer = PageNumerationInitializer(
            bookReader.document,
            notchManager,
            bookReader.pageNumerationStorage,
            pageNumerationWebViewManager
        )

        yield()
        // Fixed-layout books get a presenter without markers or bookmarks. Reflowable books get a
        // presenter that uses both the markers manager and the bookmark manager.
        val readerPresenter = with(bookReader) {
            if (isFixedLayout) {
                FixedLayoutReaderPresenter(
                    document,
                    webViewManager,
                    viewModel,
                    viewModel,
                    viewModel,
                    notchManager,
                    pageNumerationInitializer,
                    viewModel
                )
            } else {
                WebViewReaderPresenter(
                    markersManager,
                    bookmarkManager,
                    viewModel,
                    viewModel,
                    viewModel,
                    Metrics,
                    viewModel,
                    viewModel,
                    webViewManager,
                    notchManager,
                    pageNumerationInitializer,
                    document,
                    readerListeners,
                    readerStateListeners
                )
            }
        }

        yield()
        // The markers, context-menu action, media, chapter and progress managers all bind to the
        // local presenter before it is stored in the field.
        markersManager.bindTo(readerPresenter, viewModel, viewModel)

        yield()
        contextMenuActionManager = createContextMenuActionManager(
            bookReader.document,
            bookReader.applicationFeatureBridge,
            selectionManager,
            markersManager
        ).apply { bindTo(readerPresenter, viewModel) }

        yield()
        mediaContentManager = createMediaContentManager(
            activity,
            webViewManager,
            bookUuid,
            mediaContentManagerStateBehavior,
            navigationManager
        ).apply { bindTo(readerPresenter, viewModel) }

        yield()
        chapterManager = ChapterManager(
            bookReader.document,
            Metrics,
            chapterManagerStateBehavior
        ).apply { bindTo(readerPresenter) }

        yield()
        bookProgressManager = BookProgressManager(
                bookReader.document,
                Metrics,
                webViewManager,
                BookProgressScrollInfoObserver,
                BookProgressNavigationModeResolver,
                BookProgressChangesTransformer(),
                BookProgressScrollInfoTransformer
            ).apply {
                // Ties progress updates to the tracker half of the pair, so the handlers added
                // earlier receive the progress that this manager reports.
                bindTo(
                    readerPresenter,
                    viewModel,
                    progressTrackerWithHandlers.first,
                    pageNumerationInitializer
                )
            }

        // The presenter is published only after every manager has been bound to it
        presenter = readerPresenter

        yield()
        // Built after the presenter field is assigned, and its navigation-mode lambda reads that
        // field.
        contextMenuManager = createContextMenuManager(viewModel)
            .apply { bindTo(viewModel, viewModel, markersManager) }

        yield()
        systemUiTouchPreventionManager =
            SystemUiTouchPreventionManager(activity.resources, Metrics)

        // progressTrackerWithHandlers.first passes only the tracker, and the handler list stays
        // private to this class.
        return ReaderComponents(
            scrollingView,
            pagingView,
            fixedLayoutView,

            isFixedLayout,
            bookProgressManager,
            progressHistoryManager,
            viewModel,
            selectionManager,
            markersManager,
            bookmarkManager,
            contextMenuManager,
            contextMenuActionManager,
            mediaContentManager,
            progressTrackerWithHandlers.first,
            readingStateProgressHandler,
            navigationManager,
            hardwareNavigationManager,
            chapterManager,
            pageNumerationInitializer,
            presenter,
            systemUiTouchPreventionManager,
            bookReader
        )
    }

    /**
     * Must be called on the main thread. It throws IllegalStateException whenever components is
     * null, including during a rebuild.
     */
    override fun <T> withComponents(action: ReaderComponents.() -> T): T {
        checkMainThread()
        val readerComponents = components
            ?: throw IllegalStateException("Components must be initialized")
        return readerComponents.action()
    }

    /**
     * Returns null instead of throwing, so callers can skip work while no build is published.
     */
    override fun <T> withComponentsOrNull(action: ReaderComponents.() -> T): T? {
        checkMainThread()
        return components?.action()
    }

    /**
     * Replaces the current listener instead of adding another one, and passing null removes it.
     */
    override fun addInitializationListener(listener: InitializationListener?) {
        initializationListener = listener
    }

    /**
     * Every line checks isInitialized, so this works on an empty, partial or complete build. The
     * fields are not cleared afterwards, and they still point at the released objects until the
     * next build overwrites them.
     */
    private fun releaseComponents() {
            if (::scrollingView.isInitialized) scrollingView.release()
            if (::pagingView.isInitialized) pagingView.release()
            if (::fixedLayoutView.isInitialized) fixedLayoutView.release()
            if (::bookProgressManager.isInitialized) bookProgressManager.unbind()
            if (::progressHistoryManager.isInitialized) progressHistoryManager.clear()
            if (::selectionManager.isInitialized) selectionManager.release()
            if (::contextMenuManager.isInitialized) contextMenuManager.unbind()
            if (::mediaContentManager.isInitialized) mediaContentManager.unbind()
            if (::chapterManager.isInitialized) chapterManager.unbind()
            // The tracker comes from bookReader rather than being created here, so only the
            // handlers this build added are removed.
            if (::progressTrackerWithHandlers.isInitialized)
                progressTrackerWithHandlers.apply { first.removeHandlers(second) }
            if (::bookmarkManager.isInitialized) bookmarkManager.clearDisposables()
            if (::contextMenuActionManager.isInitialized) contextMenuActionManager.unbind()
            if (::pageNumerationInitializer.isInitialized) pageNumerationInitializer.reset()
            if (::presenter.isInitialized) presenter.release()
        }

    private fun createSelectionManager(
        webViewManager: WebViewManager,
        activity: Activity,
        viewModel: CommonViewModel,
        readingState: ReadingState
    ): SelectionManager {

        // The SelectorConfig entries are lambdas, so the vibrator, the haptic setting and the
        // touch slops are looked up each time they are needed, not once at build time.
        return SelectionManager(
            webViewManager,
            Metrics,
            readingState,
            viewModel,
            viewModel,
            viewModel,
            SelectorConfig(
                { activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator },
                {
                    // A missing setting defaults to 1, which counts as enabled. A stored 0 yields
                    // false, and any other value yields true.
                    Settings.System.getInt(
                        activity.contentResolver,
                        Settings.System.HAPTIC_FEEDBACK_ENABLED,
                        1
                    ) != 0
                },
                { ViewConfiguration.get(activity).scaledTouchSlop },
                { ViewConfiguration.get(activity).scaledPagingTouchSlop }
            )
        )
    }

    private fun createContextMenuActionManager(
        document: Document,
        applicationFeatureBridge: ApplicationFeatureBridge,
        selectionManager: SelectionManager,
        markerManager: MarkersManager
    ): ContextMenuActionManager =
        ContextMenuActionManager(
            document,
            selectionManager,
            viewModel,
            applicationFeatureBridge,
            markerManager
        )

    /**
     * The navigation-mode lambda reads the presenter field each time it is called.
     */
    private fun createContextMenuManager(viewModel: CommonViewModel) =
            ContextMenuManager(
                viewModel,
                Metrics
            ) { presenter.navigationMode
        }

    private fun createMediaContentManager(
        activity: Activity,
        webViewManager: WebViewManager,
        bookUuid: String,
        mediaContentManagerStateBehavior: MediaContentManagerStateBehavior,
        navigationManager: NavigationManager
    ): MediaContentManager =
        MediaContentManager(
            activity,
            bookUuid,
            webViewManager,
            Metrics,
            mediaContentManagerStateBehavior,
            navigationManager
        )

    private fun createMarkersManager(
        webViewManager: WebViewManager,
        document: Document,
        applicationFeatureBridge: ApplicationFeatureBridge,
        viewModel: CommonViewModel,
        selectionManager: SelectionManager
    ): MarkersManager =
        MarkersManager(
            document,
            webViewManager,
            viewModel,
            viewModel,
            selectionManager,
            applicationFeatureBridge
        )

    private fun createProgressTrackerWithHandlers(
        bookReader: BookReader,
        updateUiProgress: ProgressReporter,
        progressHistoryManager: ProgressHistoryManager
    ): Pair<ProgressTracker, List<ProgressTracker.ProgressHandler>> {
        // Stored in a field so it can be passed into ReaderComponents as well as into the handler
        // list.
        readingStateProgressHandler =
            ReadingStateProgressHandler(bookReader.readingState)
        // Drops the second value the tracker supplies and passes the progress history manager's
        // current history info instead, fetched on every update.
        val uiProgressHandler =
            UpdateUiProgressHandler { progress, _, pageNumerationState ->
                updateUiProgress(progress, progressHistoryManager.getHistoryInfo(), pageNumerationState)
            }

        // The UI handler is added before the reading-state handler. The same list instance is
        // returned, so releaseComponents removes exactly these two handlers.
        val handlers = listOf<ProgressTracker.ProgressHandler>(uiProgressHandler, readingStateProgressHandler)

        val progressTracker = bookReader.progressTracker
            .apply { addHandlers(handlers) }
        return Pair(progressTracker, handlers)
    }
}
