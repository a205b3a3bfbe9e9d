/*
 * Shows a book's text and wires the reader's parts around it. On view creation it looks up the
 * BookReader for the uuid argument, builds the page and page-numbering web view managers, and
 * hands views and callbacks to ReaderComponentsInitializer. When components are ready it adds
 * overlays, binds the reader view for the current navigation mode, the context menu and the
 * brightness control, then opens the document on a computation thread. The start position comes
 * from saved reading state or, failing that, from the arguments. While started, setting changes
 * arrive on the main thread; changes made while stopped are replayed in onStart by comparing
 * snapshots. Public open calls and history moves all go through openReader, which may record a
 * history position before the presenter navigates.
 */
package com.lanvivan.reader.book

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.ignore
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisibilityAnimated
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot.Companion.getChangedProperties
import com.lanvivan.reader.book.feature.bookmark.BookmarkManager
import com.lanvivan.reader.book.feature.brightness.BrightnessControlView
import com.lanvivan.reader.book.feature.chapter.behavior.ChapterManagerStateBehaviorImpl
import com.lanvivan.reader.book.feature.helper.SystemUiTouchPreventionManager
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager.Position
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.media.MediaContentManager
import com.lanvivan.reader.book.feature.media.behavior.MediaContentManagerStateBehaviorImpl
import com.lanvivan.reader.book.feature.navigation.HardwareNavigationManager
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.overlay.base.OverlayContainer
import com.lanvivan.reader.book.feature.overlay.marker.MarkerOverlay
import com.lanvivan.reader.book.feature.overlay.scroll.ScrollContentLoadingOverlay
import com.lanvivan.reader.book.feature.overlay.selection.SelectionOverlay
import com.lanvivan.reader.book.feature.progress.ReaderBottomProgressView
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.view.BookReaderPagingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderScrollingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.rendering.view.WebViewContentPlaceholderView
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingFactory
import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.resource.ResourceProvider
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.ui.BookmarkViews
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.UiProgress
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuContainerView
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuView
import com.lanvivan.reader.book.ui.touch.TouchInterceptorView
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.reader.book.ui.widget.toThemeStyleRes
import com.lanvivan.reader.book.utils.assertMainThread
import com.lanvivan.reader.book.webview.LanvivanWebViewClient
import com.lanvivan.reader.book.webview.OverlayWebView
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.PageNumerationWebViewManager
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.styler.Background
import com.lanvivan.styler.Custom
import com.lanvivan.styler.Styler
import com.lanvivan.styler.roleViews
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Фрагмент для отображения текста книги на экране.
 *
 * Аргументы:
 *  [ARG_CFI] - CFI из книги на который фрагмент перейдет сразу после загрузки контента.
 *  [ARG_PROGRESS] - Прогресс (от 0 до 1) на который фрагмент перейдет сразу после загрузки контнета.
 *  [ARG_ITEM_ID] - Itemid главы на которую фрагмент перейдет сразу после загрузки контент.
 *  [ARG_BOOKMARK] - Bookmark на который фрагмент перейдет после загрузки контента.
 */
class BookReaderFragment : Fragment() {

    /**
     * Set to null before a navigation mode swap and in onDestroyView; initReaderView assigns the
     * subscription that forwards the current reader view's scroll changes to the view model.
     */
    private var viewScrollChangedDisposable: Disposable? by disposableDelegate()
    /**
     * Holds the initial document open started in onReaderComponentsInitializationEnded;
     * releaseReader sets it to null.
     */
    private var openDocumentDisposable: Disposable? by disposableDelegate()

    /**
     * Optional external instance; when it is null at onViewCreated, a new NotchManager caching the
     * activity window's notch info is built there as a local and is not stored back into this
     * field.
     */
    var notchManager: NotchManager? = null

    private var allowedActions: Set<ContextMenuView.Action>? = null

    /** Reader state updates (шторка видна/не видна). */
    var onOverlayVisibilityChanged: ((Boolean) -> Unit)? = null

    /**
     * Invoked from the onReady callback passed to setUpReader in onViewCreated.
     */
    var onReaderReady: (() -> Unit)? = null

    var onPageChanged: ((UiProgress) -> Unit)? = null

    /** Обратный вызов, вызывается после смены режима навигации. **/
    var onNavigationModeChanged: (() -> Unit)? = null

    /** Обратный вызов, вызывается когда статус загрузки ридера изменился. **/
    var onLoadingStateChanged: ((BookLoadingViewModel.LoadingState) -> Unit)? = null

    /**
     * Called with a fresh settings snapshot each time a brightness gesture ends.
     */
    var onSettingsSnapshotChanged: ((BookReaderSettings.BookReaderSettingsSnapshot) -> Unit)? = null

    /**
     * Invoked on every brightness change reported by the control view, before the gesture setting
     * is checked.
     */
    var onBrightnessChangeStarted: (() -> Unit)? = null
    /**
     * Receives the stored brightness once components are ready, and the snapshot value on each
     * BRIGHTNESS setting change.
     */
    var onBrightnessValueChanged: ((Float) -> Unit)? = null
    /**
     * Receives the stored auto-brightness flag once components are ready, and the snapshot value
     * on each AUTO_BRIGHTNESS change.
     */
    var onAutoBrightnessChanged: ((Boolean) -> Unit)? = null

    /**
     * Read through isReaderLoading; when unset the reader counts as not loading, so bottom
     * progress updates go through the asynchronous preview check.
     */
    var isReaderLoadingProvider: (() -> Boolean)? = null

    /**
     * Read through isInPreview; selects whether preview state is computed from the viewport CFI
     * range or from progress.
     */
    var isInPreviewProvider: (() -> Boolean)? = null

    /**
     * Fired by the web view content placeholder's paywall action, set up in onViewCreated.
     */
    var onPlaceholderShown: (() -> Unit)? = null

    /** Текущее представление ридера. **/
    private var readerView: BookReaderView? = null

    /** Прогресс, который показываем в UI. */
    var uiProgress: UiProgress? = null

    /**
     * Registered with Styler in onViewCreated and unregistered in onDestroyView; being lazy, it
     * reads underWebviewBackground on first use, which therefore has to come after bindViews.
     */
    private val styleableViews by lazy {
        setOf(roleViews(Background.READER_FILL, underWebviewBackground))
    }

    private lateinit var underWebviewBackground: View
    /**
     * Kept so setLayoutChangeListener can remove the previous listener from the web view before
     * adding the next one.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Set in setupOverlays to undo the web view's Styler registration; onDestroyView calls it once
     * and clears it.
     */
    private var unregisterWebViewStyle: (() -> Unit)? = null

    /**
     * Resolved in onViewCreated from the book uuid argument; its document's resource provider
     * serves the preview and CFI lookups in the bottom progress update.
     */
    internal lateinit var bookReader: BookReader
    private lateinit var readerComponentsInitializer: BaseReaderComponentsInitializer
    /**
     * The same object as webView, cast in bindViews; overlays are added to it in setupOverlays and
     * released in releaseReader.
     */
    private lateinit var overlayContainer: OverlayContainer

    private lateinit var webView: ReaderWebView
    private lateinit var webViewWrapper: View
    private lateinit var webViewContentPlaceholderView: WebViewContentPlaceholderView

    private lateinit var webViewManager: WebViewManager

    /**
     * Bottom and right bookmark and glasses views, found in bindViews and handed to setUpReader.
     */
    private lateinit var bookmarkViews: BookmarkViews

    /** Отдельный вебвью для нумерации страниц */
    private lateinit var pageNumerationWebView: ReaderWebView
    /** Менеджер вебвью для нумерации страниц */
    private lateinit var pageNumerationWebViewManager: PageNumerationWebViewManager

    /**
     * Shows a page bitmap while the page is laid out again; the navigation mode change callback
     * fills it and every loading state emission clears it.
     */
    internal lateinit var pagePlaceholder: ImageView
    /**
     * Cleared together with pagePlaceholder on each loading state emission; its provider lambda is
     * passed to setUpReader.
     */
    private lateinit var pagePlaceholderBackground: ImageView

    private lateinit var touchInterceptorView: TouchInterceptorView
    private lateinit var contextMenuContainerView: ContextMenuContainerView
    private lateinit var scrollContentLoadingOverlay: ScrollContentLoadingOverlay
    private lateinit var readerBottomProgressView: ReaderBottomProgressView
    private lateinit var brightnessControlView: BrightnessControlView

    private var settingsChangesDisposable: Disposable? by disposableDelegate()
    private var chapterDisposable: Disposable? by disposableDelegate()
    private var updateInitialLoadingStateDisposable: Disposable? by disposableDelegate()
    private var isInPreviewDisposable: Disposable? by disposableDelegate()

    /**
     * Settings snapshot taken in onStop; onStart compares it with the current settings to replay
     * what changed while stopped, then clears it.
     */
    private var pendingSettingsSnapshot: BookReaderSettings.BookReaderSettingsSnapshot? = null

    /**
     * Shared with bookReader and set in onViewCreated; isUiVisible checks initialization because
     * it may be read before that.
     */
    internal lateinit var readingState: ReadingState
    /** Состояние читалки при [onActivityCreated], чтобы потом восстановить при открытии документа в фоновом потоке. */
    private var savedReadingStateForRestore: ReadingState.State? = null

    /**
     * Keeps this fragment instance and its fields, including the initializer made in onCreate,
     * across activity recreation.
     */
    init {
        retainInstance = true
    }

    /** Применяет изменение пользовательской настройки из [BookReaderSettings]. */
    private fun handleSettingsChange(property: BookReaderSettings.Property,
            snapshot: BookReaderSettings.BookReaderSettingsSnapshot) {

        // The theme, navigation mode, brightness and auto-brightness branches run through
        // runIfInitializedSafely, as does the layout branch; auto-rotation is applied directly and
        // needs only an attached activity.
        when (property) {
            BookReaderSettings.Property.THEME -> {
                // The activity's theme is switched first, then the presenter gets the snapshot
                // with false, unlike the UI-property path below, which passes true.
                Styler.applyTheme(requireActivity(), snapshot.getTheme().toThemeStyleRes())
                readerComponentsInitializer.runIfInitializedSafely {
                    presenter.updateSettings(snapshot, false)
                }
            }
            BookReaderSettings.Property.NAVIGATION_MODE -> {
                readerComponentsInitializer.runIfInitializedSafely {
                    // Resolves the view for the new mode from the components and rebinds every
                    // manager to it.
                    changeNavigationMode(
                        snapshot, presenter, viewModel, selectionManager, navigationManager,
                        hardwareNavigationManager, mediaContentManager, markersManager,
                        bookmarkManager, resolveView(snapshot.getNavigationMode()), systemUiTouchPreventionManager
                    )
                }
            }
            BookReaderSettings.Property.BRIGHTNESS -> {
                readerComponentsInitializer.runIfInitializedSafely {
                    onBrightnessValueChanged?.invoke(snapshot.getBrightness())
                    // Moves the on-screen control to the same value, so changes from any source
                    // keep the slider in step with the setting.
                    brightnessControlView.setBrightnessValue(snapshot.getBrightness())
                }
            }
            BookReaderSettings.Property.AUTO_BRIGHTNESS -> {
                readerComponentsInitializer.runIfInitializedSafely {
                    onAutoBrightnessChanged?.invoke(snapshot.getAutoBrightness())
                }
            }
            BookReaderSettings.Property.AUTO_ROTATION -> {
                applyAutoRotation(snapshot.getAutoRotation())
            }
            BookReaderSettings.Property.FONT_FAMILY, BookReaderSettings.Property.FONT_SIZE,
            BookReaderSettings.Property.LINE_HEIGHT, BookReaderSettings.Property.PADDING,
            BookReaderSettings.Property.MAX_COLUMNS_COUNT, BookReaderSettings.Property.HYPHENATION,
            BookReaderSettings.Property.JUSTIFY -> {
                // Over the open page a bitmap of it stands in while it is laid out again; changes
                // replayed in onStart come before the page shows.
                readerComponentsInitializer.runIfInitializedSafely(
                    if (isResumed) ApplySettingsWithPreviewAction(snapshot, this) else ApplySettingsAction(snapshot)
                )
            }
            else -> ignore()
        }

        // Runs after the branch above, whichever it was: any UI property also pushes the snapshot
        // with true and redraws the bottom progress from the reading state's progress and the
        // current history info.
        if (property.isUiProperty()) {
            readerComponentsInitializer.runIfInitializedSafely {
                presenter.updateSettings(snapshot, true)
                updateUiProgress(readingState.progress, progressHistoryManager.getHistoryInfo())
            }
        }
    }

    /**
     * Must run before initReaderView, which binds or unbinds scrollContentLoadingOverlay per mode.
     * Overlays are added to the web view in the order marker, selection, scroll loading.
     */
    private fun setupOverlays(viewModel: CommonViewModel) {
        overlayContainer.add(MarkerOverlay(resources, viewModel))
        overlayContainer.add(SelectionOverlay(resources, viewModel))
        scrollContentLoadingOverlay = ScrollContentLoadingOverlay(requireActivity())
        overlayContainer.add(scrollContentLoadingOverlay)

        (webView as OverlayWebView).run {
            // Registers the web view under the Custom role so theme changes restyle it; the
            // unregister lambda is kept for onDestroyView, and setStyle applies the activity's
            // current style at once.
            val webViewStyleableViews = setOf(roleViews(Custom, this))
            Styler.register(webViewStyleableViews)
            unregisterWebViewStyle = { Styler.unregister(webViewStyleableViews) }
            setStyle(Styler.styleFor(requireActivity()))
        }
    }

    private fun initReaderView(
        navigationMode: BookReaderSettings.NavigationMode,
        readerView: BookReaderView,
        presenter: ReaderPresenter,
        viewModel: CommonViewModel,
        selectionManager: SelectionManager,
        navigationManager: NavigationManager,
        hardwareNavigationManager: HardwareNavigationManager,
        mediaContentManager: MediaContentManager,
        markersManager: MarkersManager,
        bookmarkManager: BookmarkManager,
        systemUiTouchPreventionManager: SystemUiTouchPreventionManager
    ) {
        // Main thread only. The previous reader view is released before the new one becomes
        // current, so only one view holds the bindings at a time.
        assertMainThread()
        this.readerView?.release()
        this.readerView = readerView

        // A paging view gets the loading, in-direction loading and retry models; a scrolling view
        // gets loading and retry, with the scroll-loading overlay bound to the common view model
        // for both of its inputs.
        when (readerView) {
            is BookReaderPagingView -> {
                // Unbound in paging mode so the scroll-loading overlay stops following the view
                // model there.
                scrollContentLoadingOverlay.unbind()
                readerView.bindTo(presenter.loadingViewModel, presenter.inDirectionLoadingViewModel, presenter.retryViewModel)
            }
            is BookReaderScrollingView -> {
                scrollContentLoadingOverlay.bindTo(viewModel, viewModel)
                readerView.bindTo(presenter.loadingViewModel, presenter.retryViewModel)
            }
        }

        // Selection, tap navigation, hardware keys and the placeholder's navigation are all
        // pointed at the new view, so gestures and keys reach the current mode.
        selectionManager.bindTo(MultipagingFactory.createViewBehavior(readerView))
        navigationManager.navigable = readerView
        hardwareNavigationManager.setNavigable(readerView)
        webViewContentPlaceholderView.setNavigationManager(navigationManager)

        // The trailing lambda passes any touch event to the reader view; the managers and the
        // brightness control are the other parties the interceptor is bound with.
        touchInterceptorView.bind(
            mediaContentManager, navigationManager, selectionManager, markersManager,
            brightnessControlView, bookmarkManager, systemUiTouchPreventionManager
        ) { event -> readerView.dispatchTouchEvent(event) }
        readerBottomProgressView.bind(navigationMode, viewModel)

        // defer calls observeScrollChanges only at subscription; each scroll info is posted to the
        // view model, and no error handler is given.
        viewScrollChangedDisposable = Flowable.defer { readerView.observeScrollChanges() }
            .subscribe { scrollInfo -> viewModel.postScrollChange(scrollInfo) }
    }

    /**
     * Called from onInitializationFinished. Drops the loading-state and open-document
     * subscriptions, detaches context menu selectors, the progress view and the brightness
     * listener, hides the brightness control and releases the overlays.
     */
    private fun releaseReader() {
        updateInitialLoadingStateDisposable = null
        openDocumentDisposable = null
        contextMenuContainerView.apply {
            unsubscribeSelectors()
        }
        readerBottomProgressView.release()
        brightnessControlView.setOnBrightnessChangeListener(null)
        brightnessControlView.hide()
        overlayContainer.release()
    }

    private fun onReaderComponentsInitializationEnded(
        components: BaseReaderComponentsInitializer.ReaderComponents
    ) {
        // Order matters: overlays first, because initReaderView uses scrollContentLoadingOverlay;
        // the view bindings, context menu, brightness and loading observers come next, and the
        // document open runs last.
        setupOverlays(components.viewModel)

        // The presenter's current mode picks both the view resolved from the components and the
        // progress view's binding.
        val navigationMode = components.presenter.navigationMode
        initReaderView(navigationMode, components.resolveView(navigationMode), components.presenter, components.viewModel,
            components.selectionManager, components.navigationManager, components.hardwareNavigationManager,
            components.mediaContentManager, components.markersManager, components.bookmarkManager,
            components.systemUiTouchPreventionManager)

        val analyticsTracker = components.bookReader.commonEventTracker
        contextMenuContainerView.apply {
            // Context menu clicks are performed on the view model and then tracked with the same
            // action.
            onActionClickListener = { action ->
                components.viewModel.performContextMenuAction(action)
                analyticsTracker.trackContextMenuAction(action)
            }
            bind(components.viewModel, Metrics)
            subscribeSelectors()
        }

        // Pushes the stored brightness settings to the host once, when components become ready.
        onBrightnessValueChanged?.invoke(BookReaderSettings.brightness)
        onAutoBrightnessChanged?.invoke(BookReaderSettings.autoBrightness)

        readerBottomProgressView.setAfterPageNumberingChangedByUserAction { isEnabled ->
            analyticsTracker.trackPageNumberingChanged(isEnabled)
        }

        // Each loading state emission clears both placeholder images before telling the host, so a
        // page bitmap shown during a relayout disappears on the next loading state change.
        updateInitialLoadingStateDisposable = components.viewModel.observeLoadingState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadingState ->
                pagePlaceholder.setImageDrawable(null)
                pagePlaceholderBackground.setImageDrawable(null)
                onLoadingStateChanged?.invoke(loadingState)
            }

        brightnessControlView.setOnBrightnessChangeListener(object : BrightnessControlView.OnBrightnessChangeListener {
            override fun onBrightnessChanged(value: Float) {
                onBrightnessChangeStarted?.invoke()
                // The value is stored only when the gesture setting is on, and the control is
                // shown with animation only then; otherwise it is hidden, though the host was
                // still notified.
                if (BookReaderSettings.isBrightnessGestureEnabled) {
                    BookReaderSettings.brightness = value
                }
                brightnessControlView.setVisibilityAnimated(BookReaderSettings.isBrightnessGestureEnabled)
            }

            override fun onBrightnessChangeEnded() {
                // At gesture end a snapshot is taken, the BRIGHTNESS change and the full settings
                // state are tracked, and the same snapshot goes to the host.
                val snapshot = BookReaderSettings.createSnapshot()
                analyticsTracker.apply {
                    trackSettingChange(BookReaderSettings.Property.BRIGHTNESS)
                    trackSettingsState(snapshot)
                }
                onSettingsSnapshotChanged?.invoke(snapshot)
            }
        })

        // Runs on a computation thread. Saved state from onActivityCreated wins over arguments and
        // is cleared so it is used only once; if it yields no target, the arguments are used.
        // Example: saved cfi null, bookmark null, progress 0.4 gives ProgressParam(0.4, true).
        // Errors are logged and then completed, so the subscription ends without a crash.
        openDocumentDisposable = Completable.fromAction {
            val openAt = savedReadingStateForRestore?.let { getOpenAtFromReadingState(it) } ?: getOpenAtFromArguments()
            savedReadingStateForRestore = null

            openReader(openAt, components.presenter, components.progressHistoryManager, readingState)
        }
            .subscribeOn(Schedulers.computation())
            .doOnError { error ->
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "openReader(): initial open failed", error)
                }
            }
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Called from the computation thread for the first open and from public methods and history
     * moves. It first records a history position, unless openAt ignores history, and then asks the
     * presenter to navigate.
     */
    internal fun openReader(
        openAt: OpenAt,
        presenter: ReaderPresenter,
        progressHistoryManager: ProgressHistoryManager,
        readingState: ReadingState,
    ) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "openReader(): openAt = $openAt", null)
        }

        // Read before any navigation, so history records the position being left rather than the
        // target.
        val readingStateCfi = readingState.cfi
        val readingStateProgress = readingState.progress

        // With unset reading progress, the recorded position comes from openAt's history fields,
        // bookmark first. Otherwise it is the current position: CFI with progress, or progress
        // alone. Example: cfi null and progress 0.3 record ProgressPosition(0.3).
        if (!openAt.isIgnoreHistory) {
            val position: Position?
            if (readingStateProgress == ReadingState.State.UNSET_PROGRESS) {
                position = when (openAt) {
                    is OpenAt.CfiParam -> {
                        when {
                            // For a CFI target, the history CFI carries openAt.progress; for a
                            // chapter target it carries null progress. Bookmark and progress
                            // targets record nothing while progress is unset.
                            openAt.historyBookmarkToAdd != null -> Position.BookmarkPosition(openAt.historyBookmarkToAdd)
                            openAt.historyCfiToAdd != null -> Position.CfiPosition(openAt.historyCfiToAdd, openAt.progress)
                            else -> null
                        }
                    }
                    is OpenAt.ChapterParam -> {
                        when {
                            openAt.historyBookmarkToAdd != null -> Position.BookmarkPosition(openAt.historyBookmarkToAdd)
                            openAt.historyCfiToAdd != null -> Position.CfiPosition(openAt.historyCfiToAdd, null)
                            else -> null
                        }
                    }
                    else -> null
                }
            } else {
                position = if (readingStateCfi != null) {
                    Position.CfiPosition(readingStateCfi, readingStateProgress)
                } else {
                    Position.ProgressPosition(readingStateProgress)
                }
            }

            // A null position adds nothing to history.
            position?.let { progressHistoryManager.addPosition(it) }
        }

        when (openAt) {
            is OpenAt.BookmarkParam -> presenter.goToBookmark(openAt.bookmark)
            is OpenAt.CfiParam -> {
                // A known target progress is written to reading state before navigation starts; a
                // null progress leaves the reading state as it is.
                openAt.progress?.let { progress ->
                    readingState.setProgress(progress)
                }

                presenter.navigateToCfi(
                    openAt.cfi,
                    openAt.openCentered,
                    openAt.cfiText,
                    openAt.bookmark,
                    openAt.highlightCfi
                )
            }
            is OpenAt.ChapterParam -> presenter.openChapter(openAt.itemId, openAt.chapterTag)
            is OpenAt.ProgressParam -> {
                // The progress goes to both the reading state and the presenter, so UI and
                // rendering share the same value.
                readingState.setProgress(openAt.progress)
                presenter.updateProgress(openAt.progress)
            }
        }
    }

    /**
     * Runs on the inflated root in onCreateView, so every view field is set before onViewCreated.
     * allowedActions is applied only if set by then; the brightness control starts at the stored
     * value and hidden.
     */
    private fun View.bindViews() {
        underWebviewBackground = findViewById(R.id.underWebviewBackground)
        touchInterceptorView = findViewById(R.id.touch_interceptor_view)
        contextMenuContainerView = findViewById<ContextMenuContainerView>(R.id.context_menu_container_view).apply {
            allowedActions?.let { setAllowedActions(it) }
        }
        webView = findViewById(R.id.web_view)
        // The page web view also serves as the overlay container; no separate view exists.
        overlayContainer = webView as OverlayContainer
        webViewWrapper = findViewById(R.id.web_view_wrapper)
        webViewContentPlaceholderView = findViewById(R.id.webview_content_placeholder_view)
        pageNumerationWebView = findViewById(R.id.page_numeration_web_view)
        pagePlaceholder = findViewById(R.id.page_snapshot_image_view)
        pagePlaceholderBackground = findViewById(R.id.page_snapshot_image_view_background)
        bookmarkViews = BookmarkViews(
            findViewById(R.id.bottom_bookmark),
            findViewById(R.id.bottom_glasses),
            findViewById(R.id.right_bookmark),
            findViewById(R.id.right_glasses)
        )
        readerBottomProgressView = findViewById(R.id.bottom_progress_view)
        brightnessControlView = findViewById<BrightnessControlView>(R.id.brightness_control_view).apply {
            setBrightnessValue(BookReaderSettings.brightness)
            hide()
        }
    }

    private fun changeNavigationMode(
        settingsSnapshot: BookReaderSettings.BookReaderSettingsSnapshot,
        readerPresenter: ReaderPresenter,
        viewModel: CommonViewModel,
        selectionManager: SelectionManager,
        navigationManager: NavigationManager,
        hardwareNavigationManager: HardwareNavigationManager,
        mediaContentManager: MediaContentManager,
        markersManager: MarkersManager,
        bookmarkManager: BookmarkManager,
        readerView: BookReaderView,
        systemUiTouchPreventionManager: SystemUiTouchPreventionManager
    ) {
        // Scroll subscription is dropped first so the outgoing view's scroll events stop before
        // the new view is bound.
        viewScrollChangedDisposable = null
        initReaderView(settingsSnapshot.getNavigationMode(), readerView, readerPresenter, viewModel, selectionManager,
            navigationManager, hardwareNavigationManager, mediaContentManager, markersManager, bookmarkManager,
            systemUiTouchPreventionManager)

        // The presenter takes the snapshot with true; its first callback refreshes bookmarks, and
        // the second posts the page bitmap to pagePlaceholder on the view's thread, where null
        // clears it. Without a view the post is skipped.
        readerPresenter.updateSettings(settingsSnapshot, true, { bookmarkManager.refresh() }) { bitmap: Bitmap? ->
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "observeSettingsChange(): show bitmap (${bitmap != null})", null)
            }
            view?.post { pagePlaceholder.setImageBitmap(bitmap) }
        }

        // The host is notified after the view swap and the presenter update have been started.
        onNavigationModeChanged?.invoke()
    }

    private fun createWebViewManager(document: Document, webView: ReaderWebView, webViewWrapper: View): WebViewManager {
        // Creates a WebViewManager that uses a LanvivanWebViewClient built for this document,
        // together with the page web view and its wrapper.
        return WebViewManager(LanvivanWebViewClient(document), webView, webViewWrapper)
    }

    private fun ReaderBottomProgressView.setProgress(
        progress: Double,
        pageNumerationState: BookProgressChanges.PageNumerationState,
        chunk: Chunk
    ) {
        // Maps the tracking page numeration state onto the view's own state; only Loaded carries
        // the current page and the page count of the book.
        val viewPageNumerationState = when (pageNumerationState) {
            is BookProgressChanges.PageNumerationState.Empty -> ReaderBottomProgressView.State.PageNumerationState.Empty
            is BookProgressChanges.PageNumerationState.Loading -> ReaderBottomProgressView.State.PageNumerationState.Loading
            is BookProgressChanges.PageNumerationState.Error -> ReaderBottomProgressView.State.PageNumerationState.Error
            is BookProgressChanges.PageNumerationState.Loaded -> ReaderBottomProgressView.State.PageNumerationState.Loaded(
                pageNumerationState.currentPageInBook, pageNumerationState.pagesCountInBook)
        }

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "ReaderBottomProgressView.setProgress -> $viewPageNumerationState", null)
        }

        // While loading, progress is shown at once with no preview check and no snackbar.
        if (isReaderLoading()) {
            setProgress(
                progress = progress,
                pageNumerationState = viewPageNumerationState,
                shouldShowSnackbarPreview = false,
                isOnPreview = false
            )
            return
        }
        /**
         * В режиме превью проверяем по видимому диапазону CFI, иначе по прогрессу.
         */
        isInPreviewDisposable = (if (isInPreview()) {
            // Each call replaces isInPreviewDisposable. The viewport's CFI range selects the text
            // of the chunk's blocks, and the resource provider decides preview state from that
            // text.
            webViewManager
                .getViewportCFIRange()
                .flatMap {
                    bookReader.document.resourceProvider
                        .getBlocksTextForCfi(it.cfi, chunk.blocks)
                        .flatMap { text -> bookReader.document.resourceProvider.isInPreview(text) }
                }
        } else {
            // Maps progress to a CFI, and the preview state is derived from that CFI alone.
            bookReader.document.resourceProvider
                .getCfiForProgress(progress)
                .map { cfi -> ResourceProvider.IsInPreviewState.fromCfi(cfi) }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing preview progress is shown as 0.0.
                setProgress(
                    progress = progress,
                    pageNumerationState = viewPageNumerationState,
                    shouldShowSnackbarPreview = it.shouldShowSnackbarPreview,
                    pageProgress = it.previewProgress ?: 0.0,
                    isOnPreview = it.isOnPreview
                )
            }) {
                // Any failure falls back to plain progress: no snackbar, page progress 0.0, not in
                // preview.
                setProgress(
                    progress = progress,
                    pageNumerationState = viewPageNumerationState,
                    shouldShowSnackbarPreview = false,
                    pageProgress = 0.0,
                    isOnPreview = false
                )
            }
    }

    private fun applyAutoRotation(autoRotation: BookReaderSettings.AutoRotation) {
        // Does nothing when the fragment is not attached to an activity.
        val activity = activity ?: return
        val orientation = when(autoRotation) {
            // SYSTEM maps to unspecified, which leaves orientation to the system.
            BookReaderSettings.AutoRotation.SYSTEM -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            BookReaderSettings.AutoRotation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            BookReaderSettings.AutoRotation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        activity.requestedOrientation = orientation
    }

    /** Собираем из аргументов фрагмента в удобоваримый формат */
    private fun getOpenAtFromArguments(): OpenAt {
        // Priority: CFI first (carrying bookmark, progress and history fields), then a bookmark
        // with non-empty itemId, then progress, then chapter, else progress 0.0. Example:
        // arguments with both cfi and bookmark give a CfiParam holding that bookmark.
        val bookmarkArg: Bookmark? = arguments?.getSerializable(ARG_BOOKMARK) as? Bookmark
        val cfiArg: String? = arguments?.getString(ARG_CFI)
        // getBoolean returns false for a missing key, so this is null only when there are no
        // arguments.
        val centered: Boolean? = arguments?.getBoolean(ARG_OPEN_CENTERED)
        val cfiTextArg: String? = arguments?.getString(ARG_CFI_TEXT)
        // NEGATIVE_INFINITY serves as the missing-key default, and takeIf turns it into null;
        // createFragment only stores values in 0..1, so a stored value never equals it.
        val progressArg: Double? = arguments?.getDouble(ARG_PROGRESS, Double.NEGATIVE_INFINITY)
            ?.takeIf { it != Double.NEGATIVE_INFINITY }
        val chapterArg: String? = arguments?.getString(ARG_ITEM_ID)
        val chapterTag: String? = arguments?.getString(ARG_CHAPTER_TAG)
        val historyBookmark: Bookmark? = (arguments?.getSerializable(ARG_HISTORY_BOOKMARK) as? Bookmark)
        val historyCfi: String? = arguments?.getString(ARG_HISTORY_CFI)

        val openAt = if (cfiArg != null) {
            // Highlighting is set to the opposite of centering: a centered open does not
            // highlight, and a non-centered one does.
            OpenAt.CfiParam(cfiArg, centered ?: false, cfiTextArg, !(centered ?: false), bookmarkArg, progressArg, historyBookmark, historyCfi)
        } else if (bookmarkArg != null && bookmarkArg.itemId.isNotEmpty()) {
            OpenAt.BookmarkParam(bookmarkArg, true)
        } else if (progressArg != null) {
            OpenAt.ProgressParam(progressArg, true)
        } else if (chapterArg != null) {
            OpenAt.ChapterParam(chapterArg, chapterTag, historyBookmark, historyCfi, false)
        } else {
            OpenAt.ProgressParam(0.0, true)
        }

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "getOpenAtFromArguments(): arguments = $arguments, openAt = $openAt", null)
        }

        return openAt
    }

    private fun getOpenAtFromReadingState(readingState: ReadingState.State): OpenAt? {
        // Priority: CFI first, carrying the bookmark and the progress only when it is within 0..1;
        // then bookmark; then in-range progress; otherwise null, which callers replace with the
        // arguments. Example: cfi null, bookmark null, progress 1.0 gives ProgressParam(1.0,
        // true).
        val openAt = if (readingState.cfi != null) {
            val progress = readingState.progress.takeIf { it in 0.0..1.0 }

            OpenAt.CfiParam(readingState.cfi, false, null, true, readingState.bookmark, progress)
        } else if (readingState.bookmark != null) {
            OpenAt.BookmarkParam(readingState.bookmark, true)
        } else if (readingState.progress in 0.0..1.0) {
            OpenAt.ProgressParam(readingState.progress, true)
        } else null

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG,
                "getOpenAtParamFromReadingState(): readingState = $readingState, openAt = $openAt", null)
        }

        return openAt
    }

    private fun setLayoutChangeListener(value: View.OnLayoutChangeListener?) {
        // Removing first stops listeners from piling up across repeated openWithLastProgress
        // calls.
        webView.removeOnLayoutChangeListener(layoutChangeListener)

        layoutChangeListener = value

        webView.addOnLayoutChangeListener(value)
    }

    /**
     * False when no provider is set.
     */
    internal fun isReaderLoading() = isReaderLoadingProvider?.invoke() ?: false

    private fun isInPreview() = isInPreviewProvider?.invoke() ?: false

    /**
     * False until readingState is initialized in onViewCreated.
     */
    val isUiVisible: Boolean
        get() = ::readingState.isInitialized && readingState.isSystemUiShown

    fun moveOnHistory(isForward: Boolean) {
        readerComponentsInitializer.runIfInitialized {
            // Nothing happens while progress is unset; the return leaves only the runIfInitialized
            // block.
            val state = readingState
                .takeIf { it.progress != ReadingState.State.UNSET_PROGRESS } ?: return@runIfInitialized

            // Current position is CFI with progress when a CFI exists, otherwise progress alone,
            // the same shape openReader records.
            val currentPosition = with(state) {
                cfi?.let { Position.CfiPosition(it, progress) }
                    ?: Position.ProgressPosition(progress)
            }

            when (val nextPosition = if (isForward) {
                progressHistoryManager.findNext(currentPosition)
            } else {
                progressHistoryManager.findPrevious(currentPosition)
            }) {
                // No entry in that direction: nothing happens.
                null -> {}
                is Position.CfiPosition -> {
                    // The bottom progress is updated before navigating only when the CFI position
                    // carries a progress.
                    nextPosition.progress?.let { updateUiProgress(it, progressHistoryManager.getHistoryInfo()) }
                    openReader(
                        OpenAt.CfiParam(nextPosition.cfi, false, null, true, progress = nextPosition.progress),
                        presenter,
                        progressHistoryManager,
                        readingState
                    )
                }
                is Position.ProgressPosition -> {
                    updateUiProgress(nextPosition.progress, progressHistoryManager.getHistoryInfo())
                    openReader(
                        OpenAt.ProgressParam(nextPosition.progress, true),
                        presenter,
                        progressHistoryManager,
                        readingState
                    )
                }
                is Position.BookmarkPosition -> {
                    openReader(
                        OpenAt.BookmarkParam(nextPosition.bookmark, true),
                        presenter,
                        progressHistoryManager,
                        readingState
                    )
                }
            }
        }
    }

    fun onBookDownloadStateChanged() {
        // Reloads the presenter's content after the download state changes.
        readerComponentsInitializer.runIfInitializedSafely { presenter.reload() }
    }

    fun open(progress: Double) {
        readerComponentsInitializer.runIfInitializedSafely {
            // Each public open goes through openReader with the components' presenter, history
            // manager and reading state.
            openReader(OpenAt.ProgressParam(progress, true), presenter, progressHistoryManager, readingState)
        }
    }

    fun open(bookmark: Bookmark) {
        readerComponentsInitializer.runIfInitializedSafely {
            openReader(OpenAt.BookmarkParam(bookmark, true), presenter, progressHistoryManager, readingState)
        }
    }

    fun open(itemId: String, chapterTag: String?) {
        readerComponentsInitializer.runIfInitializedSafely {
            openReader(OpenAt.ChapterParam(itemId, chapterTag, null, null, false), presenter, progressHistoryManager,
                readingState)
        }
    }

    fun open(cfi: String, openCentered: Boolean, cfiText: String?, bookmark: Bookmark? = null, highlightCfi: Boolean = false) {
        readerComponentsInitializer.runIfInitializedSafely {
            // Progress is null here, so reading state progress is left unchanged until the
            // presenter reports the new position.
            openReader(OpenAt.CfiParam(cfi, openCentered, cfiText, highlightCfi, bookmark, null), presenter,
                progressHistoryManager, readingState)
        }
    }

    fun openWithLastProgress() {
        readerComponentsInitializer.runIfInitializedSafely {
            // Prefers the shared reading state, falling back to the arguments when it yields no
            // target.
            val openAt = getOpenAtFromReadingState(readingState.state) ?: getOpenAtFromArguments()

            // Sets the reading state progress handler's handled flag before the open starts.
            readingStateProgressHandler.handledFlag.set(true)

            openReader(openAt, presenter, progressHistoryManager, readingState)

            // Reloads only when the web view's width changes; a height-only change keeps the
            // layout. Example: width going from 1080 to 2340 after rotation reloads, while a
            // height change alone does not.
            setLayoutChangeListener(View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (right - left != oldRight - oldLeft) presenter.reload()
            })
        }
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The hardware navigation manager decides whether the key is consumed.
        val intercept = readerComponentsInitializer.runIfInitializedSafely {
            hardwareNavigationManager.dispatchKeyEvent(event)
        }
        // A null result is reported as not handled.
        return intercept ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Kept only until the initial open on the computation thread consumes and clears it.
        savedReadingStateForRestore = savedInstanceState?.getSerializable(ARG_SAVED_READING_STATE) as? ReadingState.State

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG,
                "onActivityCreated(): savedReadingStateForRestore = $savedReadingStateForRestore", null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reopens at the last known position, so the content is laid out for the new
        // configuration.
        openWithLastProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is applied before any view exists, from the stored setting.
        applyAutoRotation(BookReaderSettings.autoRotation)

        // Components-ready triggers all wiring and the first open; initialization-finished
        // triggers releaseReader.
        readerComponentsInitializer = ReaderComponentsInitializer().apply {
            addInitializationListener(object : BaseReaderComponentsInitializer.InitializationListener {
                override fun onComponentsReady(components: BaseReaderComponentsInitializer.ReaderComponents) {
                    onReaderComponentsInitializationEnded(components)
                }

                override fun onInitializationFinished(components: BaseReaderComponentsInitializer.ReaderComponents) {
                    releaseReader()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_reader, container, false).apply {
            bindViews()
        }

    override fun onDestroy() {
        // Passes a null listener to the initializer before the fragment itself is destroyed.
        readerComponentsInitializer.addInitializationListener(null)

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters both style registrations, drops the remaining subscriptions, then destroys
        // the initializer before the two web view managers.
        Styler.unregister(styleableViews)
        unregisterWebViewStyle?.invoke()
        unregisterWebViewStyle = null

        viewScrollChangedDisposable = null
        chapterDisposable = null
        isInPreviewDisposable = null

        readerComponentsInitializer.destroy()
        webViewManager.onDestroy()
        pageNumerationWebViewManager.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Both web view managers follow the fragment's pause.
        webViewManager.onPause()
        pageNumerationWebViewManager.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Both web view managers follow the fragment's resume.
        webViewManager.onResume()
        pageNumerationWebViewManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "onSaveInstanceState(): readingState = ${readingState.state}", null)
        }
        // readingState is read without an initialization check here, and its state is stored under
        // ARG_SAVED_READING_STATE for onActivityCreated.
        outState.putSerializable(ARG_SAVED_READING_STATE, readingState.state)
    }

    override fun onStart() {
        super.onStart()

        // Re-subscribes the context menu selectors that onStop unsubscribed.
        readerComponentsInitializer.runIfInitializedSafely { contextMenuContainerView.apply { subscribeSelectors() } }

        // Subscribed before the replay below, so emitted changes reach handleSettingsChange; at
        // this point the fragment is not resumed, so layout changes take the no-preview action.
        settingsChangesDisposable = BookReaderSettings.changes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (property, snapshot) ->
                handleSettingsChange(property, snapshot)
            }

        pendingSettingsSnapshot?.let {
            val currentSnapshot = BookReaderSettings.createSnapshot()

            // Example: font size changed while stopped makes changes contain FONT_SIZE, which is
            // emitted with the current snapshot and handled like a live change.
            val changes = currentSnapshot.getChangedProperties(it)

            if (changes.isNotEmpty()) {
                BookReaderSettings.emitChanges(changes, currentSnapshot)
            }
        }
        pendingSettingsSnapshot = null
    }

    override fun onStop() {
        super.onStop()

        readerComponentsInitializer.runIfInitializedSafely { contextMenuContainerView.apply { unsubscribeSelectors() } }

        settingsChangesDisposable = null
        // Snapshot of settings at stop time, the baseline for onStart's replay.
        pendingSettingsSnapshot = BookReaderSettings.createSnapshot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws when the book uuid argument is missing.
        val bookUuid = requireNotNull(arguments?.getString(ARG_BOOK_UUID))
        bookReader = BookReader.requireInstance(bookUuid)
        readingState = bookReader.readingState

        styleableViews.let(Styler::register)

        // The reader's metrics are the page web view's
        Metrics.init(requireContext(), webView.metrics)

        val document = bookReader.document
        // prepare book for display

        webViewManager = createWebViewManager(document, webView, webViewWrapper)
        // The page numbering web view gets its own manager, created alongside the page web view's
        // manager.
        pageNumerationWebViewManager = PageNumerationWebViewManager(pageNumerationWebView)

        val mediaContentManagerStateBehaviorImpl = MediaContentManagerStateBehaviorImpl()
        val chapterManagerStateBehaviorImpl = ChapterManagerStateBehaviorImpl()

        val activity = requireActivity()
        // A local, used only for setUpReader.
        val notchManager = notchManager ?: NotchManager().apply { cacheNotchInfo(requireActivity().window) }

        // Page animation start toggles system UI through setUiVisible's default; scroll progress
        // changes feed updateUiProgress; the progress provider reads the current uiProgress at
        // call time.
        readerComponentsInitializer.setUpReader(
            activity = activity,
            onPageAnimStart = { setUiVisible() },
            onReady = { onReaderReady?.invoke() },
            onScrollProgressChanged = { progress, progressHistoryManagerInfo, pageNumerationState ->
                updateUiProgress(progress, progressHistoryManagerInfo, pageNumerationState)
            },
            webViewContentPlaceholderView = webViewContentPlaceholderView,
            webView = webView,
            webViewContainer = webViewWrapper,
            webViewManager = webViewManager,
            bookmarkViews = bookmarkViews,
            notchManager = notchManager,
            pageNumerationWebViewManager = pageNumerationWebViewManager,
            bookUuid = bookUuid,
            bookReader = bookReader,
            mediaContentManagerStateBehavior = mediaContentManagerStateBehaviorImpl,
            chapterManagerStateBehavior = chapterManagerStateBehaviorImpl,
            pagePlaceholderProvider = { pagePlaceholder },
            placeholderBackgroundProvider = { pagePlaceholderBackground },
            uiProgressProvider = { uiProgress?.progress }
        )

        webViewContentPlaceholderView.setPaywallAction { onPlaceholderShown?.invoke() }

        // Posted so the metrics are logged after the view has been laid out.
        view.post {
            if (Logger.Priority.INFO >= Logger.minPriority) {
                Logger.log(Logger.Priority.INFO, TAG, "onViewCreated(): metrics = $Metrics", null)
            }
        }
    }

    /** Интерфейс: установить состояние интерфейса видимости */
    fun setUiVisible(show: Boolean = !readingState.isSystemUiShown) {
        // The default argument toggles visibility: when the UI is shown, a call without arguments
        // hides it and tells the host false.
        readingState.setSystemUiShown(show)

        onOverlayVisibilityChanged?.invoke(show)
    }

    fun updateUiProgress(
        progress: Double,
        progressHistoryInfo: ProgressHistoryManager.ProgressHistoryInfo? = null,
        pageNumerationState: BookProgressChanges.PageNumerationState = BookProgressChanges.PageNumerationState.Empty
    ) {
        // Each call replaces chapterDisposable. Once the current chapter arrives, the presenter's
        // chunk is required; a null chunk fails the chain, and the empty error handler then leaves
        // the progress view unchanged.
        readerComponentsInitializer.runIfInitializedSafely {
            chapterDisposable = chapterManager.getCurrentChapter().map { requireNotNull(presenter.chunk) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chunk ->
                    progressHistoryInfo?.let { readerBottomProgressView.setHistoryInfo(it) }
                    // History info is applied only when given, then progress with the numeration
                    // state and chunk.
                    readerBottomProgressView.setProgress(progress, pageNumerationState, chunk)
                }) { }
        }
    }

    companion object {

        private const val TAG = "BookReaderFragment"

        /**
         * Keys of the fragment arguments; ARG_SAVED_READING_STATE is used in the saved instance
         * state bundle instead.
         */
        private const val ARG_BOOK_UUID = "arg_book_uuid"
        private const val ARG_BOOKMARK = "arg_bookmark"
        private const val ARG_CFI = "arg_cfi"
        private const val ARG_OPEN_CENTERED = "arg_open_centered"
        private const val ARG_CFI_TEXT = "arg_cfi_text"
        private const val ARG_PROGRESS = "arg_progress"
        private const val ARG_ITEM_ID = "arg_item_id"
        private const val ARG_CHAPTER_TAG = "arg_chapter_tag"
        private const val ARG_HISTORY_BOOKMARK = "arg_history_bookmark"
        private const val ARG_HISTORY_CFI = "arg_history_cfi"
        private const val ARG_SAVED_READING_STATE = "arg_saved_reading_state"

        /**
         * Находит содержимое книги по идентификатору [bookUuid].
         * Если книга найдена, открывает ее в читалке.
         */
        fun newInstance(bookUuid: String): BookReaderFragment {
            // Opens at progress 0.0.
            return createFragment(bookUuid, progress = 0.0)
        }

        /**
         * Находит содержимое книги по идентификатору [bookUuid].
         * Если книга найдена, открывает ее в читалке.
         *
         * Ищет нужное место, ориентируюсь по прогрессу [progress].
         *
         * @param progress от 0.0 до 1.0
         */
        fun newInstanceWithProgress(bookUuid: String, progress: Double): BookReaderFragment {
            // progress must be within 0..1 or createFragment throws.
            return createFragment(bookUuid, progress = progress)
        }

        /**
         * Находит содержимое книги по идентификатору [bookUuid].
         * Если книга найдена, открывает ее в читалке.
         *
         * Ищет нужное место, ориентируюсь по [cfi].
         */
        fun newInstanceWithCfi(bookUuid: String, cfi: CfiArg, bookmark: Bookmark? = null,
                               historyBookmarkToAdd: Bookmark? = null,
                               historyCfiToAdd: String? = null): BookReaderFragment {
            // With both bookmark and cfi given, getOpenAtFromArguments picks the CFI and carries
            // the bookmark along.
            return createFragment(bookUuid, bookmark, cfi,
                historyBookmarkToAdd = historyBookmarkToAdd, historyCfiToAdd = historyCfiToAdd)
        }

        /**
         * Находит содержимое книги по идентификатору [bookUuid].
         * Если книга найдена, открывает ее в читалке.
         *
         * Ищет нужное место, ориентируюсь по [chapter].
         */
        fun newInstanceWithChapter(bookUuid: String, chapter: ChapterArg, historyBookmarkToAdd: Bookmark?,
                historyCfiToAdd: String?): BookReaderFragment {
            // History fields are stored alongside the chapter and may be recorded when the chapter
            // is opened.
            return createFragment(bookUuid, chapter = chapter,
                historyBookmarkToAdd = historyBookmarkToAdd, historyCfiToAdd = historyCfiToAdd)
        }

        /**
         * Находит содержимое книги по идентификатору [bookUuid].
         * Если книга найдена, открывает ее в читалке.
         *
         * Делает навигацию по [bookmark].
         */
        fun newInstanceWithBookmark(bookUuid: String, bookmark: Bookmark): BookReaderFragment {
            // Opens by bookmark only if its itemId is non-empty; otherwise getOpenAtFromArguments
            // falls back to progress 0.0.
            return createFragment(bookUuid, bookmark)
        }

        private fun createFragment(bookUuid: String, bookmark: Bookmark? = null, cfi: CfiArg? = null,
                                   progress: Double? = null, chapter: ChapterArg? = null,
                                   historyBookmarkToAdd: Bookmark? = null,
                                   historyCfiToAdd: String? = null): BookReaderFragment {
            // At least one target is required, otherwise IllegalArgumentException.
            require(bookmark != null || cfi != null || progress != null || chapter != null)

            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "instantiateFragment(): bookUuid = $bookUuid, bookmark = $bookmark, " +
                        "cfi = $cfi, progress = $progress, chapter = $chapter," +
                        " historyBookmarkToAdd = $historyBookmarkToAdd, historyCfiToAdd = $historyCfiToAdd", null)
            }

            return BookReaderFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_BOOK_UUID, bookUuid)
                    // Only non-null values are written, so absent keys read back as null or the
                    // progress sentinel.
                    historyBookmarkToAdd?.let { putSerializable(ARG_HISTORY_BOOKMARK, it) }
                    historyCfiToAdd?.let { putString(ARG_HISTORY_CFI, it) }
                    bookmark?.let {
                        putSerializable(ARG_BOOKMARK, it)
                    }
                    cfi?.let {
                        putString(ARG_CFI, it.cfi)
                        putBoolean(ARG_OPEN_CENTERED, it.openCentered)
                        // A null cfiText is stored as null and read back as null.
                        putString(ARG_CFI_TEXT, it.cfiText)
                    }
                    progress?.let {
                        // Out-of-range progress throws here, when the fragment is created.
                        require(it in 0.0..1.0)
                        putDouble(ARG_PROGRESS, it)
                    }
                    chapter?.let {
                        putString(ARG_ITEM_ID, it.itemId)
                        putString(ARG_CHAPTER_TAG, it.tag)
                    }
                }
            }
        }

        /** Raw Cfi + что навигация должна быть в центре фрагмента. */
        data class CfiArg(val cfi: String, val openCentered: Boolean, val cfiText: String?) {
            init {
                // An empty CFI is rejected at construction.
                require(cfi.isNotEmpty())
            }
        }

        /**
         * Chapter target: item id plus an optional tag; the tag is stored under ARG_CHAPTER_TAG
         * and passed on to openChapter.
         */
        data class ChapterArg(val itemId: String, val tag: String?) {
            init {
                // An empty item id is rejected at construction.
                require(itemId.isNotEmpty())
            }
        }
    }
}
