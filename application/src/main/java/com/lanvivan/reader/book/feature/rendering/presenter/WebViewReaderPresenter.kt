/*
 * Drives a book reader that renders chunks of a document in a WebView and loads the neighbouring
 * chunk as the reader scrolls or pages toward an edge. Every change goes through the synchronized
 * `state`, moving Empty to Initial to Loading to Loaded, or to Error. `openInitialRequest` must
 * run first: it resets the presenter, subscribes to scroll and retry events, and sends the first
 * request. `handleRequest` then picks a pipeline for each request from the current state. Work
 * that touches state runs on `requestScheduler`, and fetching runs on `loadingScheduler`; each
 * active pipeline is held in one of the delegated disposable fields.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import android.graphics.Bitmap
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ReaderHandledException
import com.lanvivan.reader.book.ReaderTerminationException
import com.lanvivan.reader.book.feature.bookmark.BookmarkManager
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializer
import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialRequestInfo
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState.LoadingDirection
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.MetadataRxCompat
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.presenter.behavior.PresenterBehavior
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionResolver
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.MediaElementsViewModel
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import com.lanvivan.reader.book.utils.assertCheck
import com.lanvivan.reader.book.utils.assertCondition
import com.lanvivan.reader.book.utils.checkWorkerThread
import com.lanvivan.reader.book.utils.resolveCfiInBlocks
import com.lanvivan.reader.book.utils.toRangeCfi
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.request.SettingsRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

internal class WebViewReaderPresenter(
    markersManager: MarkersManager,
    private val bookmarkManager: BookmarkManager,
    bookLoadingViewModel: BookLoadingViewModel,
    bookLoadingInDirectionViewModel: BookLoadingInDirectionViewModel,
    bookLoadingRetryViewModel: BookLoadingRetryViewModel,
    internal val metrics: ReaderViewMetrics,
    viewScrollViewModel: ViewScrollViewModel,
    mediaElementsViewModel: MediaElementsViewModel,
    webViewManager: WebViewManager,
    private val notchManager: NotchManager,
    private val pageNumerationInitializer: PageNumerationInitializer,
    document: Document,
    pageLoadingExceptionDetectors: List<PageLoadingExceptionDetector>,
    pageLoadingExceptionResolvers: List<PageLoadingExceptionResolver>
) : BaseReaderPresenter(
    "WebViewReaderPresenter",
    markersManager,
    document,
    pageLoadingExceptionDetectors,
    pageLoadingExceptionResolvers,
    viewScrollViewModel,
    mediaElementsViewModel,
    bookLoadingViewModel,
    webViewManager,
    bookLoadingRetryViewModel,
    bookLoadingInDirectionViewModel
) {

    /**
     * Holds the open pipeline from `openInitialRequest`; only `release` clears it.
     */
    private var openDisposable by disposableDelegate()
    /**
     * Holds the scroll subscription. `resetForOpenState` and `release` reset it by assigning null,
     * and each open assigns a new one.
     */
    private var requestObserveDisposable by disposableDelegate()
    /**
     * Holds the active load pipeline. `handleRequest` replaces it only when it starts a new load,
     * so a check-only request leaves a running load untouched.
     */
    private var loadingContentDisposable by disposableDelegate()
    /**
     * Holds the check-only pipeline that `handleRequest` starts when no new chunk is needed. It is
     * set to null whenever a new load replaces `loadingContentDisposable`.
     */
    private var checkCanContinueOrTryToResolveExceptionDisposable by disposableDelegate()
    /**
     * Holds the retry subscription set up in `openInitialRequest`.
     */
    private var retryLoadingRequestDisposable by disposableDelegate()

    /**
     * Collects the `updateSettings` pipelines. `openInitialRequest` and `release` clear it, so a
     * pending settings change is dropped when the book is reopened or released.
     */
    private val disposables = CompositeDisposable()

    /** Tells this presenter's lines apart in the log. */
    private val logId: String = Integer.toHexString(System.identityHashCode(this))

    /**
     * When this is null, `logMessage` returns at once and nothing is logged.
     */
    private val logTag: String? = TAG

    /**
     * Each write logs the state and stores it. It then asks the behaviour for the current
     * `navigationMode` whether the new state's chunk should be loaded. That answer goes to
     * `restrictScrollingToEntireTop` before the state is published, so the WebView's scroll limits
     * are updated before observers see the new state.
     */
    override var state: WebViewReaderPresenterState = WebViewReaderPresenterState.Empty
        @Synchronized get
        @Synchronized set(value) {
            logMessage(Logger.Priority.VERBOSE) { "[$logId] currentState: $value" }
            field = value
            val behav: PresenterBehavior = resolveBehavior(navigationMode)
            val type = value.chunk
            val top: Boolean = behav.shouldLoadChunk(type)
            val wm: WebViewManager = webViewManager
            wm.restrictScrollingToEntireTop(top)
            publishState(value)
        }

    /**
     * The message lambda is evaluated only when a tag exists and the priority reaches
     * `Logger.minPriority`. Costly strings, such as joined block lists, are therefore built only
     * when they will be logged.
     */
    private inline fun logMessage(
        priority: Logger.Priority,
        throwable: Throwable? = null,
        message: () -> String
    ) {
        val tag = logTag ?: return
        if (priority >= Logger.minPriority) {
            Logger.log(priority, tag, message(), throwable)
        }
    }

    /**
     * Reads the navigation mode from the global settings before resetting, so the mode is current
     * before the Initial state is published.
     */
    private fun applySettingsDefaults() {
        navigationMode = BookReaderSettings.navigationMode
        resetForOpenState()
    }

    /**
     * Leaves `openDisposable` alone because this runs inside the open pipeline that the field
     * holds.
     */
    private fun resetForOpenState() {
        state = WebViewReaderPresenterState.Empty
        requestObserveDisposable = null
        loadingContentDisposable = null
        retryLoadingRequestDisposable = null
        checkCanContinueOrTryToResolveExceptionDisposable = null
    }

    /**
     * The state is cleared on `requestScheduler`, the thread that handles requests. The
     * subscriptions are dropped only after that write completes.
     */
    override fun release() {
        Completable.fromAction { state = WebViewReaderPresenterState.Empty }
            .subscribeOn(requestScheduler)
            .doOnComplete {
                openDisposable = null
                requestObserveDisposable = null
                loadingContentDisposable = null
                retryLoadingRequestDisposable = null
                checkCanContinueOrTryToResolveExceptionDisposable = null
                disposables.clear()
            }
            .subscribe()
    }

    /**
     * Only asks for page numeration again with the current content settings and mode; it does not
     * reload any chunk.
     */
    override fun reload() {
        pageNumerationInitializer.requestNumeration(buildContentSettings(null), navigationMode)
    }

    /**
     * The steps run in order on `requestScheduler`. First the settings defaults are applied and
     * the state is reset to Empty. Then the scroll and retry observers are attached. Last, the
     * Initial state is set and the first request is handled. Scroll events that arrive before the
     * Initial state are dropped by the Empty filter below.
     */
    override fun openInitialRequest(initialRequestInfo: InitialRequestInfo) {
        assertCheck(initialRequestInfo != InitialRequestInfo.Empty) {
            "initialRequestInfo = $initialRequestInfo"
        }
        // Drops any settings update still pending from an earlier open.
        disposables.clear()

        openDisposable = Completable
            .fromAction { applySettingsDefaults() }
            .subscribeOn(requestScheduler)
            .doOnComplete {
                // The first map only feeds the Empty filter. After the hop to requestScheduler the
                // state and mode are read again, so a request is handled against the state current
                // at handling time, and a triple whose hash code matches the previous one is
                // dropped as a repeat.
                // Only a state with rendered pages (a navigable one) gives a page and progress, so
                // the reports that come before the first rendering are dropped.
                requestObserveDisposable = viewScrollViewModel.observeScrolls()
                    .map { scrollInfo -> Triple(scrollInfo, state, navigationMode) }
                    .filter { (_, currentState, _) -> currentState !is WebViewReaderPresenterState.Empty }
                    .observeOn(requestScheduler)
                    .filter { state.isNavigable() }
                    .map { (scrollInfo, _, _) -> Triple(createPageInfo(resolveBehavior(navigationMode), metrics, state, scrollInfo), state, navigationMode) }
                    .distinctUntilChanged { triple -> triple.hashCode() }
                    .subscribe { (pageInfo, currentState, mode) -> handleRequest(pageInfo, currentState, mode) }
                // A retry repeats the last requested page against whatever state is current when
                // the retry is handled.
                retryLoadingRequestDisposable = retryViewModel.observeRetries()
                    .observeOn(requestScheduler)
                    .subscribe { handleRequest(state.getLastRequestPageInfo(), state, navigationMode) }
            }
            .doOnComplete {
                // This runs after the observers are attached because both `doOnComplete` callbacks
                // run in order on the same completion.
                val initialState = WebViewReaderPresenterState.Initial(initialRequestInfo)
                state = initialState
                val pageInfoEmpty = WebViewReaderPresenterState.PageInfo.start
                val navMode = navigationMode
                handleRequest(pageInfoEmpty, initialState, navMode)
            }
            .subscribe()
    }

    /**
     * Returns which chunk to load for the requested page, or null when none is needed. Empty gives
     * INITIAL. A chunk that spans the whole book, from its first block to its last, gives null.
     * Otherwise the behaviour for the state's own navigation mode decides, and backward wins when
     * both directions apply. Must run on a worker thread.
     */
    private fun getLoadingTransitionDirection(
        requestedPageInfo: WebViewReaderPresenterState.PageInfo,
        currentState: WebViewReaderPresenterState
    ): LoadingDirection? {
        checkWorkerThread()
        return when {
            currentState is WebViewReaderPresenterState.Empty -> LoadingDirection.INITIAL
            currentState.chunk.isFirstBlockAtStart() && currentState.chunk.isLastBlockAtEnd() -> {
                logMessage(Logger.Priority.DEBUG) {
                    "shouldRequestNewChunk(): false, page = ${requestedPageInfo.page}, all book loaded."
                }
                null
            }
            else -> {
                // A state other than Empty that reports no navigation mode is treated as an
                // invalid argument.
                val navigationMode = currentState.getNavigationMode()
                    ?: throw IllegalArgumentException("state = $currentState")
                val behavior = resolveBehavior(navigationMode)
                // The behaviours' "forward" preload is for the chunk's start, so it loads backward.
                val hasBackward = behavior.shouldPreloadForward(requestedPageInfo, currentState)
                val hasForward = behavior.shouldPreloadBackward(requestedPageInfo, currentState)
                logMessage(Logger.Priority.DEBUG) {
                    "shouldRequestNewChunk(): ${hasBackward || hasForward}, page = $requestedPageInfo, state = $currentState"
                }
                when {
                    hasBackward -> LoadingDirection.BACKWARD
                    hasForward -> LoadingDirection.FORWARD
                    else -> null
                }
            }
        }
    }

    /**
     * Cancels the running load by dropping its subscription. If the state is Loading, it is rolled
     * back to the state it replaced, so the next load starts from the last rendered chunk rather
     * than from a half-finished Loading state.
     */
    private fun cancelActiveContentLoadingCompletable(): Completable = Completable.fromAction {
        val localState = state
        loadingContentDisposable = null
        if (localState is WebViewReaderPresenterState.Loading) {
            val priorState = localState.previousState
            state = priorState
            return@fromAction
        }
        logMessage(Logger.Priority.WARNING) {
            "cancelActiveContentLoading: currentState is $localState, should be Loading"
        }
    }

    /**
     * Runs an empty load through the shared exception handling, with a no-op error callback. This
     * lets a pending loading exception be detected or resolved for the requested progress without
     * loading anything.
     */
    private fun checkCanContinueOrTryToResolveException(
        requestPageInfo: WebViewReaderPresenterState.PageInfo
    ): Completable {
        val progress = requestPageInfo.progress
        // The `noProgress` marker becomes null, which means the progress is unknown.
        val validProgress = if (progress != ReaderPresenterState.noProgress) progress else null
        return loadWithExceptionHandling(validProgress, Completable.complete(), { }, requestScheduler)
    }

    /**
     * Chooses the pipeline from the state that is passed in, not from the field, so callers
     * control which snapshot is judged. Initial states, and Error states that are not navigable,
     * restart the initial load. A Loading state going the same way, or needing no new chunk, only
     * runs the exception check. A Loading state going the other way is cancelled and restarted.
     * Loaded states, and navigable Error states, load a new chunk only when a direction is
     * returned.
     */
    internal fun handleRequest(
        requestPageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState,
        navigationMode: BookReaderSettings.NavigationMode
    ) {
        logMessage(Logger.Priority.DEBUG) { "handleRequest(): requestPageInfo = $requestPageInfo, state = $state" }
        val completable: Completable
        val newDisposable: Boolean
        when {
            state == WebViewReaderPresenterState.Empty ->
                throw IllegalStateException("state = $state")
            state is WebViewReaderPresenterState.Initial -> {
                completable = loadAndRenderFromInitialState(state, navigationMode)
                newDisposable = true
            }
            state is WebViewReaderPresenterState.Error && !state.isNavigable() -> {
                completable = loadAndRenderFromInitialState(state, navigationMode)
                newDisposable = true
            }
            state is WebViewReaderPresenterState.Loading -> {
                val direction = getLoadingTransitionDirection(requestPageInfo, state)
                // Example: while the FORWARD chunk is loading, a request that again resolves to
                // FORWARD, or to null, does not restart the load.
                if (direction == null || direction == state.direction) {
                    completable = checkCanContinueOrTryToResolveException(requestPageInfo)
                    newDisposable = false
                } else {
                    // The rollback must finish before the new load starts, because
                    // `loadWithChangeContent` is given the Loading state and builds its own
                    // Loading state on top of it.
                    completable = cancelActiveContentLoadingCompletable()
                        .subscribeOn(requestScheduler)
                        .andThen(loadWithChangeContent(requestPageInfo, state, direction))
                    newDisposable = true
                }
            }
            state is WebViewReaderPresenterState.Loaded || (state is WebViewReaderPresenterState.Error && state.isNavigable()) -> {
                val direction = getLoadingTransitionDirection(requestPageInfo, state)
                if (direction != null) {
                    completable = loadWithChangeContent(requestPageInfo, state, direction)
                    newDisposable = true
                } else {
                    completable = checkCanContinueOrTryToResolveException(requestPageInfo)
                    newDisposable = false
                }
            }
            else -> throw IllegalStateException("state = $state")
        }
        // A new load replaces the held load and drops any pending check. A check is stored
        // separately, so it never cancels a load that is running.
        val subscription = completable.subscribe()
        if (newDisposable) {
            loadingContentDisposable = subscription
            checkCanContinueOrTryToResolveExceptionDisposable = null
        } else {
            checkCanContinueOrTryToResolveExceptionDisposable = subscription
        }
    }

    /**
     * First resolves the initial progress in a coroutine. That progress, or null when it is
     * unknown, is then passed to the shared exception handling around the real load. Errors are
     * reported as INITIAL, against the start page and the state current when the error arrives.
     */
    private fun loadAndRenderFromInitialState(
        previousState: WebViewReaderPresenterState,
        navigationMode: BookReaderSettings.NavigationMode
    ): Completable {
        return rxSingle {
            loadInitialProgress(previousState, this@WebViewReaderPresenter)
        }.flatMapCompletable { progress ->
            // -1.0 means that the progress of the initial request is unknown
            loadWithExceptionHandling(
                if (progress == -1.0) null else progress,
                loadAndRenderFromInitialStateInner(previousState, navigationMode),
                { throwable ->
                    handleLoadingError(
                        throwable,
                        WebViewReaderPresenterState.PageInfo.start,
                        state,
                        LoadingDirection.INITIAL
                    )
                },
                requestScheduler
            )
        }
    }

    /**
     * Sets Loading(INITIAL) on `requestScheduler`, then moves to `loadingScheduler` to request
     * numeration and prepare the initial chunk. Language, markers and notch info are then fetched
     * in parallel on `loadingScheduler`. The chunk is rendered back on `requestScheduler`, and the
     * Loaded state is set only after markers and bookmarks are saved.
     */
    private fun loadAndRenderFromInitialStateInner(
        previousState: WebViewReaderPresenterState,
        navigationMode: BookReaderSettings.NavigationMode
    ): Completable = (
        Completable.fromAction {
            logMessage(Logger.Priority.DEBUG) { "loadAndRenderFromInitialState(): doOnSubscribe" }
            state = WebViewReaderPresenterState.Loading(
                LoadingDirection.INITIAL,
                previousState,
                WebViewReaderPresenterState.PageInfo.start
            )
        }.subscribeOn(requestScheduler)
            .observeOn(loadingScheduler)
            .doOnComplete {
                // Numeration is requested as soon as the Loading state is set, so it runs
                // alongside chunk preparation.
                pageNumerationInitializer.requestNumeration(buildContentSettings(null), navigationMode)
            }
            .andThen(prepareInitialChunk(previousState.getInitialRequestInfo()))
            .doOnSubscribe {
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] prepareInitialChunk(): initialRequestInfo = ${previousState.getInitialRequestInfo()}, doOnSubscribe"
                }
            }
            .doOnSuccess { info ->
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] prepareInitialChunk(): initialRequestInfo = ${previousState.getInitialRequestInfo()}" +
                            ", chunk.start = ${info.chunk.startProgress}, chunk.end = ${info.chunk.endProgress}" +
                            ", chunk.blocks = ${info.chunk.blocks}doOnSuccess"
                }
            }
            .flatMap { initialChunkInfo ->
                val blocks = initialChunkInfo.chunk.blocks
                // The zip emits only when all three sources succeed. If any of them fails, the
                // whole initial load fails and goes to the error handler.
                Singles.zip(
                    MetadataRxCompat.getLanguage(document.metadata).subscribeOn(loadingScheduler),
                    document.markerStorage.getMarkers(blocks).subscribeOn(loadingScheduler),
                    notchManager.getNotchInfoSingle().subscribeOn(loadingScheduler)
                ) { language, markers, notchInfo ->
                    InitialLoadingInfo(initialChunkInfo, language, markers, notchInfo)
                }
            }
            .observeOn(requestScheduler)
            .flatMapCompletable { loadingInfo ->
                val chunkInfo = loadingInfo.initialChunkInfo
                // These start and complete lines are logged at WARNING level.
                logMessage(Logger.Priority.WARNING) { "[$logId] renderInitialChunk(): start" }
                val renderResult = renderFromInitialRequestInfo(
                    chunkInfo.requestInfo,
                    chunkInfo.chunk,
                    chunkInfo.chapters,
                    chunkInfo.items,
                    loadingInfo.language,
                    loadingInfo.notchInfo
                )
                logMessage(Logger.Priority.WARNING) { "[$logId] renderInitialChunk(): complete" }
                logRenderingDebugInfoIfNeeded(chunkInfo.chunk, renderResult)
                // The navigation mode is worked out from the rendering result rather than from the
                // settings. Example: a result with a scroll value and no pages gives SCROLL, and
                // one with pages and no scroll gives PAGING. A result with both or neither throws,
                // so the load fails.
                val perspective = when {
                    renderResult.scroll != null && renderResult.pages == null ->
                        BookReaderSettings.NavigationMode.SCROLL
                    renderResult.scroll == null && renderResult.pages != null ->
                        BookReaderSettings.NavigationMode.PAGING
                    else -> throw IllegalArgumentException("renderingResult = $renderResult")
                }
                val progress = resolveBehavior(perspective)
                    .getChunkProgress(chunkInfo.chunk, renderResult, metrics)
                // The Loaded state is built with the current state as its previous state. At this
                // point that is the Loading state set above.
                val loadedState =
                    WebViewReaderPresenterState.Loaded(state, chunkInfo.chunk, renderResult, progress)
                val markers = loadingInfo.markers
                val initialMarker = chunkInfo.requestInfo.createCfiMarker(chunkInfo.chunk)
                // The optional CFI highlight marker is saved together with the stored markers. A
                // null marker adds nothing.
                val allMarkers = markers + listOfNotNull(initialMarker)
                val saveMarkersAndBookmarks =
                    saveMarkers(allMarkers).mergeWith(bookmarkManager.setChunk(chunkInfo.chunk))
                saveMarkersAndBookmarks.andThen(Completable.fromAction {
                    // If another request has already moved the state out of Loading, this
                    // assertion is hit before the Loaded state is written.
                    assertCondition(state is WebViewReaderPresenterState.Loading)
                    state = loadedState
                })
            }
    ).addBookLoadingStateObserver()
        .doOnComplete {
            logMessage(Logger.Priority.DEBUG) { "[$logId] loadAndRenderFromInitialState(): doOnComplete" }
        }
        .doOnDispose {
            logMessage(Logger.Priority.DEBUG) { "[$logId] loadAndRenderFromInitialState(): doOnDispose $state" }
        }

    /**
     * Same shape as the initial load for a neighbouring chunk. It sets Loading with the direction,
     * prepares the chunk next to the previous one on `loadingScheduler`, and loads its markers. It
     * then renders on `requestScheduler` and sets Loaded after markers and bookmarks are saved.
     */
    private fun loadAndRenderFromLoadedState(
        requestPageInfo: WebViewReaderPresenterState.PageInfo,
        previousState: WebViewReaderPresenterState,
        direction: LoadingDirection
    ): Completable {
        return Completable.fromAction {
            // Initial loads must go through `loadAndRenderFromInitialState`; this path only
            // handles FORWARD or BACKWARD.
            assertCondition(direction != LoadingDirection.INITIAL)
            state = WebViewReaderPresenterState.Loading(
                direction,
                previousState,
                requestPageInfo
            )
        }.subscribeOn(requestScheduler)
            .observeOn(loadingScheduler)
            .andThen(prepareChunkLoadingInfo(direction, previousState.chunk))
            .doOnSubscribe {
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] prepareChunkLoadingInfoFromExisting(): progress = ${requestPageInfo.progress}, doOnSubscribe"
                }
            }
            .doOnSuccess {
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] prepareChunkLoadingInfoFromExisting(): progress = ${requestPageInfo.progress}, doOnSuccess"
                }
            }
            .flatMap { loadingInfo ->
                document.markerStorage.getMarkers(loadingInfo.chunk.blocks)
                    .map { markers -> Pair(loadingInfo, markers) }
            }
            .observeOn(requestScheduler)
            .flatMapCompletable { (loadingInfo, elements) ->
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] renderChunkWithLoadingInfo(): progress = ${requestPageInfo.progress}, start"
                }
                // Blocks `requestScheduler` until rendering finishes, so no other request is
                // handled while the WebView renders.
                val renderResult = renderChunkWithLoadingInfo(loadingInfo).blockingGet()
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] renderChunkWithLoadingInfo(): progress = ${requestPageInfo.progress}, complete"
                }
                // Unlike the initial path, no progress is passed, so the Loaded state takes
                // whatever the overload without progress gives.
                val newState = WebViewReaderPresenterState.Loaded(state, loadingInfo.chunk, renderResult)
                val saveElementsAndBookmarks = saveMarkers(elements)
                    .mergeWith(bookmarkManager.setChunk(loadingInfo.chunk))
                saveElementsAndBookmarks.andThen(Completable.fromAction {
                    assertCondition(state is WebViewReaderPresenterState.Loading)
                    state = newState
                })
            }
            .doOnSubscribe { onStartDirectionLoading(direction) }
            .doOnComplete { applyNavigationMode() }
            .doOnDispose { applyNavigationMode() }
            .doOnComplete {
                logMessage(Logger.Priority.DEBUG) {
                    "[$logId] loadAndRenderFromLoadedState(): doOnSuccess, progress = ${requestPageInfo.progress}"
                }
            }
            .doOnDispose {
                logMessage(Logger.Priority.DEBUG) { "[$logId] loadAndRenderFromLoadedState(): doOnDispose $state" }
            }
    }

    /**
     * Wraps the neighbouring-chunk load in the shared exception handling. Errors are reported with
     * the requested page and the direction, against the state current when the error arrives.
     */
    private fun loadWithChangeContent(
        requestPageInfo: WebViewReaderPresenterState.PageInfo,
        previousState: WebViewReaderPresenterState,
        direction: LoadingDirection
    ): Completable {
        // A neighbour load needs a real page position; the start and unknown page markers belong
        // to the initial path.
        assertCondition(
            requestPageInfo !in listOf(
                WebViewReaderPresenterState.PageInfo.unknown,
                WebViewReaderPresenterState.PageInfo.start
            )
        )
        val progress = requestPageInfo.progress
        return loadWithExceptionHandling(
            if (progress != ReaderPresenterState.noProgress) progress else null,
            loadAndRenderFromLoadedState(requestPageInfo, previousState, direction),
            { throwable -> handleLoadingError(throwable, requestPageInfo, state, direction) },
            requestScheduler
        )
    }

    /**
     * Gives a highlight marker only for a CFI request with highlighting turned on. The CFI is
     * resolved against the blocks that cover it and the chunk's blocks, then turned into a range
     * CFI. If any step yields null, no marker is made. The cover-block lookup blocks the calling
     * thread.
     */
    private fun InitialRequestInfo.createCfiMarker(chunk: Chunk): Marker? {
        return if (this is InitialRequestInfo.CFI && highlightCfi) {
            val href = document.itemProvider.getCoverBlocksByCfi(absoluteCfi).blockingGet()
            val loc = resolveCfiInBlocks(absoluteCfi, chunk.blocks, href)
            val rangeCfi = loc?.let { toRangeCfi(it) }
            rangeCfi?.let { Marker("cfiHighlight", it, "", null, Color.BLUE) }
        } else null
    }

    /**
     * Logs only when the rendering result carries an error. The chunk, the metrics and every block
     * are logged, one block per line.
     */
    private fun logRenderingDebugInfoIfNeeded(chunk: Chunk, renderingResult: RenderingResult) {
        val errorMessage = renderingResult.error
        if (errorMessage != null) {
            logMessage(Logger.Priority.ERROR) {
                val blocksInfo = chunk.blocks.joinToString("\n") { block ->
                    "$block"
                }
                "logRenderingDebugInfoIfNeeded(): rendering error occurred:\nerrorMessage = $errorMessage" +
                        "\nchunk = $chunk,\nmetrics = $metrics,\nblocks:\n$blocksInfo\n"
            }
        }
    }

    /**
     * Positions the directional error view at the loading offset given by the current behaviour,
     * using x as the start and y as the end. The state must report a navigation mode. INITIAL is
     * rejected because initial errors go through `showLoadingError`.
     */
    fun onErrorDirectionLoading(direction: LoadingDirection, errorMessageRes: Int) {
        logMessage(Logger.Priority.DEBUG) { "onErrorDirectionLoading(): direction = $direction" }
        val localState = state
        val navigationMode = localState.getNavigationMode() ?: throw IllegalArgumentException("state = $localState")
        val behavior = resolveBehavior(navigationMode)
        val offset = behavior.getLoadingOffset(direction, localState, webViewManager)
        val start = offset.x
        val end = offset.y
        when (direction) {
            LoadingDirection.FORWARD ->
                inDirectionLoadingViewModel.showForwardError(start, end, errorMessageRes, navigationMode)
            LoadingDirection.BACKWARD ->
                inDirectionLoadingViewModel.showBackwardError(start, end, errorMessageRes, navigationMode)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Uses the same offset calculation as `onErrorDirectionLoading`, but shows the loading
     * indicator instead of the error. INITIAL is rejected.
     */
    fun onStartDirectionLoading(direction: LoadingDirection) {
        logMessage(Logger.Priority.DEBUG) { "onStartDirectionLoading(): direction = $direction" }
        val localState = state
        val navigationMode = localState.getNavigationMode() ?: throw IllegalArgumentException("state = $localState")
        val behavior = resolveBehavior(navigationMode)
        val offset = behavior.getLoadingOffset(direction, state, webViewManager)
        when (direction) {
            LoadingDirection.FORWARD ->
                inDirectionLoadingViewModel.showForwardLoading(offset.x, offset.y, navigationMode)
            LoadingDirection.BACKWARD ->
                inDirectionLoadingViewModel.showBackwardLoading(offset.x, offset.y, navigationMode)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Bundles the chunk with the three results zipped together for the initial render.
     */
    private data class InitialLoadingInfo(
        val initialChunkInfo: BaseReaderPresenter.InitialChunkInfo,
        val language: String,
        val markers: List<Marker>,
        val notchInfo: NotchManager.NotchInfo
    )

    /**
     * A `ReaderHandledException` is logged as a warning without its stack trace; any other error
     * is logged with it. A `ReaderTerminationException` leaves the state unchanged: it only ends
     * the initial loading UI, or for a directional load reapplies the navigation mode. Any other
     * error moves the state to Error, wrapping the state it was given, and shows either the
     * full-screen error or the directional error.
     */
    internal fun handleLoadingError(
        throwable: Throwable,
        requestedPageInfo: WebViewReaderPresenterState.PageInfo,
        previousState: WebViewReaderPresenterState,
        direction: LoadingDirection
    ) {
        val message = "[$logId] handleError(): progress = ${requestedPageInfo.progress}"
        if (throwable is ReaderHandledException) {
            logMessage(Logger.Priority.WARNING) { message }
        } else {
            logMessage(Logger.Priority.ERROR, throwable) { message }
        }
        if (throwable is ReaderTerminationException) {
            if (direction == LoadingDirection.INITIAL) {
                notifyLoadingFinished()
            } else {
                applyNavigationMode()
            }
        } else {
            val errorRes = getErrorMessageRes(throwable.toLoadingException())
            state = WebViewReaderPresenterState.Error(throwable, previousState)
            if (direction == LoadingDirection.INITIAL) {
                showLoadingError(errorRes)
            } else {
                onErrorDirectionLoading(direction, errorRes)
            }
        }
    }

    /**
     * Stores the new navigation mode, then attaches the settings rendering result to the current
     * state. This applies to Loaded states, and to Loading and Error states only when they are
     * navigable. It blocks the calling thread until the result arrives. A failed or EMPTY result
     * leaves the state as it was.
     */
    private fun applySettingsToState(
        settings: BookReaderSettings.BookReaderSettingsSnapshot,
        blockingLatestRenderingResult: Single<RenderingResult>
    ) {
        navigationMode = settings.getNavigationMode()
        val state = this.state
        when (state) {
            is WebViewReaderPresenterState.Loading -> {
                if (state.isNavigable()) {
                    val lastPassedResult =
                        blockingLatestRenderingResult.blockingGetOrFallback(
                            fallbackErrorValue = RenderingResult.EMPTY
                        )
                    if (lastPassedResult != null) {
                        this.state = WebViewReaderPresenterState.Loading(state, lastPassedResult)
                    }
                }
            }
            is WebViewReaderPresenterState.Loaded -> {
                val lastPassedResult =
                    blockingLatestRenderingResult.blockingGetOrFallback(
                        fallbackErrorValue = RenderingResult.EMPTY
                    )
                if (lastPassedResult != null) {
                    this.state = WebViewReaderPresenterState.Loaded(state, lastPassedResult)
                }
            }
            is WebViewReaderPresenterState.Error -> {
                if (state.isNavigable()) {
                    val lastPassedResult =
                        blockingLatestRenderingResult.blockingGetOrFallback(
                            fallbackErrorValue = RenderingResult.EMPTY
                        )
                    if (lastPassedResult != null) {
                        this.state = WebViewReaderPresenterState.Error(state, lastPassedResult)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Returns the value, or null when the Single throws a RuntimeException or yields a value equal
     * to the fallback. Example: with `RenderingResult.EMPTY` as the fallback, both a failure and
     * an EMPTY result give null, so callers can test a single case.
     */
    private fun <T> Single<T>.blockingGetOrFallback(
        fallbackErrorValue: T
    ): T? {
        return try {
            blockingGet()
        } catch (ignored: RuntimeException) {
            fallbackErrorValue
        }.takeIf { it != fallbackErrorValue }
    }

    /**
     * Builds the WebView settings request from the snapshot and runs the update in sequence. The
     * placeholder is captured and shown on the main thread, the settings are applied to the state
     * on `requestScheduler`, and the placeholder is hidden. Markers are then invalidated on the
     * computation scheduler. Numeration is requested only when `uiSettingsChanged` is true, and
     * the callback runs last. Failures are logged, and the callback is not called.
     */
    override fun updateSettings(
        settingsSnapshot: BookReaderSettings.BookReaderSettingsSnapshot,
        uiSettingsChanged: Boolean,
        onSettingsChanged: (() -> Unit)?,
        showPlaceholderAction: ((Bitmap?) -> Unit)?
    ) {
        val snap = settingsSnapshot
        val navigationMode = snap.getNavigationMode()
        // SCROLL passes 0 here; PAGING passes the snapshot's maximum column count.
        val maxFontSize = when (navigationMode) {
            BookReaderSettings.NavigationMode.SCROLL -> 0
            BookReaderSettings.NavigationMode.PAGING -> snap.getMaxColumnsCount()
        }
        val requestParams = SettingsRequest.RequestParams(
            snap.getTheme().value,
            snap.getFontFamily().value,
            snap.getFontSize(),
            snap.getLineHeight().value,
            snap.getPadding().getValue(snap.getNavigationMode()),
            snap.getJustify(),
            snap.getHyphenation(),
            maxFontSize
        )
        // Each rendering result from the settings change also updates the media elements, using an
        // empty list when the result has none.
        val changeSettingsSource = webViewManager.changeSettings(requestParams)
            .doOnSuccess { renderingResult ->
                val elements = renderingResult.elements ?: listOf()
                mediaElementsViewModel.setElements(elements)
            }
        val prepareRendering = Completable.fromAction {
            applySettingsToState(snap, changeSettingsSource)
        }
        // A failed snapshot capture completes anyway, so the settings are still applied without a
        // placeholder.
        val beforeSettingsChanged = if (showPlaceholderAction != null) {
            webViewManager.captureSnapshotCanvas()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { snapshot -> showPlaceholderAction(snapshot) }
                .ignoreElement()
                .onErrorComplete()
        } else {
            Completable.complete()
        }
        // Passing null to the placeholder action removes the placeholder, and it runs on the main
        // thread.
        val afterSettingsChanged = if (showPlaceholderAction != null) {
            Completable.fromAction { showPlaceholderAction(null) }
                .subscribeOn(AndroidSchedulers.mainThread())
        } else {
            Completable.complete()
        }

        // Added to `disposables`, so a reopen or `release` cancels a settings update that is still
        // in progress.
        disposables += beforeSettingsChanged
            .andThen(prepareRendering.subscribeOn(requestScheduler))
            .andThen(afterSettingsChanged)
            .andThen(markersManager.invalidate().subscribeOn(Schedulers.computation()))
            .doOnComplete {
                if (uiSettingsChanged) {
                    pageNumerationInitializer.requestNumeration(buildContentSettings(null), snap.getNavigationMode())
                }
            }
            .subscribe(
                { onSettingsChanged?.invoke() }
            ) { error ->
                logMessage(Logger.Priority.ERROR, error) { "updateSettings()" }
            }
    }
}
