/*
 * Turns requests to open a book position (by progress, CFI, chapter or bookmark) into a first
 * chunk of blocks, renders that chunk as HTML in a web view, and later extends the rendered
 * content forward or backward. The public navigation methods wrap their arguments in an
 * InitialRequestInfo and hand it to the subclass's openInitialRequest. From there
 * prepareInitialChunk loads the blocks, their CFIs, the table of contents and the spine items, and
 * renderFromInitialRequestInfo picks where to open before renderInitialChunk builds and loads the
 * HTML. Loading work can be wrapped in loadWithExceptionHandling, which detects page loading
 * exceptions, tries to resolve them and reruns the load. Presenter states go out through a relay
 * that observeChunks exposes, and loading status goes to the loading view model; several steps
 * assert a background thread and block with blockingGet.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState.LoadingDirection
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.content.block.BlockDataRxCompat
import com.lanvivan.reader.book.ui.presenter.behavior.PagingPresenterBehavior
import com.lanvivan.reader.book.ui.presenter.behavior.PresenterBehavior
import com.lanvivan.reader.book.ui.presenter.behavior.ScrollPresenterBehavior
import com.lanvivan.reader.book.ui.presenter.exception.base.CompositePageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.CompositePageLoadingExceptionResolver
import com.lanvivan.reader.book.ui.presenter.exception.base.ErrorResolvingResult
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingException
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionResolver
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingSession
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.MediaElementsViewModel
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import com.lanvivan.reader.book.utils.assertBackgroundThread
import com.lanvivan.reader.book.utils.checkCondition
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.utils.firstBlockPosition
import com.lanvivan.reader.book.utils.locateProgress
import com.lanvivan.reader.book.utils.extractRangeCfi
import com.lanvivan.reader.book.utils.normalizeCfi
import com.lanvivan.reader.book.utils.withErrorHandler
import com.lanvivan.reader.book.webview.html.HtmlBuilder
import com.lanvivan.reader.book.webview.html.HtmlContentBuilder
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

/**
 * Shared base for reader presenters: subclasses supply the current state and openInitialRequest,
 * while this class holds the loading, rendering, error-resolution and chunk-extension steps they
 * combine.
 */
internal abstract class BaseReaderPresenter(
    protected val TAG: String,
    protected val markersManager: MarkersManager,
    val document: Document,
    pageLoadingExceptionDetectors: List<PageLoadingExceptionDetector>,
    pageLoadingExceptionResolvers: List<PageLoadingExceptionResolver>,
    protected val viewScrollViewModel: ViewScrollViewModel,
    internal val mediaElementsViewModel: MediaElementsViewModel,
    private val bookLoadingViewModel: BookLoadingViewModel,
    protected val webViewManager: WebViewManager,
    private val bookLoadingRetryViewModel: BookLoadingRetryViewModel,
    private val bookLoadingInDirectionViewModel: BookLoadingInDirectionViewModel
) : ReaderPresenter {

    /**
     * Created per presenter instance; subclasses decide which work runs on the request scheduler
     * and which on the loading scheduler.
     */
    protected val requestScheduler = createScheduler("RequestThread")
    protected val loadingScheduler = createScheduler("LoadingThread")
    /**
     * The injected detector and resolver lists are wrapped into single composites, so the loading
     * code calls one detect and one resolve.
     */
    private val exceptionDetector = CompositePageLoadingExceptionDetector(pageLoadingExceptionDetectors)
    private val exceptionResolver = CompositePageLoadingExceptionResolver(pageLoadingExceptionResolvers)

    /**
     * Copied from the global settings when the presenter is constructed and read back by
     * applyNavigationMode.
     */
    override var navigationMode: NavigationMode = BookReaderSettings.navigationMode

    /**
     * A BehaviorRelay replays its latest state to each new subscriber and never carries a terminal
     * event; it starts empty, so observers get nothing until the first publishState.
     */
    private val stateRelay = BehaviorRelay.create<ReaderPresenterState>()
    internal abstract val state: ReaderPresenterState

    /** The tag that the presenter logs under. */
    internal val tag: String? get() = TAG

    protected val currentThreadInfo: String
        get() = Thread.currentThread().toString()

    override val chunk: Chunk
        get() = state.chunk

    sealed class InitialRequestInfo {
        object Empty : InitialRequestInfo() {
            override fun toString(): String = "Empty"
        }

        /**
         * Requests a position as a fraction of the whole book; prepareInitialChunk rewrites
         * Bookmark requests into this type as well.
         */
        data class Progress(val progress: Double) : InitialRequestInfo() {
            init {
                // Bounds are inclusive: 0.0 and 1.0 pass, while 1.2 throws
                // IllegalArgumentException while the request is still being built, before
                // openInitialRequest is reached.
                require(progress >= .0 && progress <= 1.0) { "progress = $progress" }
            }
        }

        data class CFI(
            val absoluteCfi: String,
            val openCentered: Boolean,
            val cfiText: String?,
            val bookmark: com.lanvivan.reader.book.model.Bookmark?,
            val highlightCfi: Boolean
        ) : InitialRequestInfo() {
            /**
             * The text form leaves out cfiText.
             */
            override fun toString(): String =
                "CFI(absoluteCfi=$absoluteCfi, openCentered=$openCentered, bookmark = $bookmark, highlightCfi = $highlightCfi)"
        }

        data class Chapter(val itemId: String, val chapterTag: String?) : InitialRequestInfo() {
            override fun toString(): String = "Chapter(itemId='$itemId', chapterTag=$chapterTag)"
        }

        data class Bookmark(val bookmark: com.lanvivan.reader.book.model.Bookmark) : InitialRequestInfo()
    }

    /**
     * Everything renderFromInitialRequestInfo needs for a first render: the request, possibly
     * rewritten by prepareInitialChunk, together with the loaded chunk, the table of contents and
     * the spine items.
     */
    protected data class InitialChunkInfo(
        val requestInfo: InitialRequestInfo,
        val chunk: Chunk,
        val chapters: List<Chapter>,
        val items: List<Item>
    )

    /**
     * Describes one change to already rendered content. The forward and backward preparers fill
     * only blocksAddToEnd or blocksAddToStart and leave the remove lists at their empty defaults.
     * The chunk holds only the newly loaded blocks, not everything on screen.
     */
    internal data class ChangeContentLoadingInfo(
        val chunk: Chunk,
        val blocksAddToStart: List<Block> = emptyList(),
        val blocksRemoveFromStart: List<Block> = emptyList(),
        val blocksAddToEnd: List<Block> = emptyList(),
        val blocksRemoveFromEnd: List<Block> = emptyList()
    )

    private fun detectPageLoadingException(progress: Double?, loadingSession: PageLoadingSession): Completable {
        return exceptionDetector.detect(progress, loadingSession)
    }

    /**
     * Looks for a PageLoadingException one level deep: the throwable itself or its direct cause.
     * One nested further is not found and yields NOT_RESOLVED.
     */
    private fun resolvePageLoadingException(throwable: Throwable): Single<ErrorResolvingResult> {
        val pageLoadingException: PageLoadingException? = when {
            throwable is PageLoadingException -> throwable
            throwable.cause is PageLoadingException -> throwable.cause as PageLoadingException
            else -> null
        }
        return if (pageLoadingException != null) {
            exceptionResolver.resolve(pageLoadingException)
        } else Single.just(ErrorResolvingResult.NOT_RESOLVED)
    }

    /**
     * Any result other than NOT_RESOLVED counts as resolved. NOT_RESOLVED re-emits the original
     * throwable, not the unwrapped PageLoadingException.
     */
    private fun resolveOrRethrowException(throwable: Throwable): Single<ErrorResolvingResult> {
        return resolvePageLoadingException(throwable)
            .flatMap { result ->
                if (result == ErrorResolvingResult.NOT_RESOLVED) {
                    Single.error<ErrorResolvingResult>(throwable)
                } else {
                    Single.just(result)
                }
            }
    }

    /**
     * Defer makes the range check and the new PageLoadingSession happen on every subscription.
     * Resubscribing therefore starts a fresh session, while retries inside one subscription share
     * the same session. A null progress skips the range check; 0.5 passes it, 1.5 fails it.
     */
    protected fun loadWithExceptionHandling(
        progress: Double?,
        loadCompletable: Completable,
        onExceptionNotResolved: (Throwable) -> Unit,
        resolveExceptionScheduler: Scheduler
    ) = Completable.defer {
        checkCondition(progress == null || progress in 0.0..1.0)
        loadWithResolvingExceptionInner(
            progress = progress,
            loadingSession = PageLoadingSession.create(),
            loadCompletable = loadCompletable,
            onExceptionNotResolved = onExceptionNotResolved,
            resolveExceptionScheduler = resolveExceptionScheduler
        )
    }

    /**
     * Runs detection, then the load. On an error it asks the resolver, and if the error is
     * resolved it calls itself again with the same session, so both detection and load repeat. The
     * recursion has no retry limit and ends only when a run succeeds or a resolution fails or
     * returns NOT_RESOLVED.
     */
    internal fun loadWithResolvingExceptionInner(
        progress: Double?,
        loadingSession: PageLoadingSession,
        loadCompletable: Completable,
        onExceptionNotResolved: (Throwable) -> Unit,
        resolveExceptionScheduler: Scheduler
    ): Completable {
        // Detection is subscribed on, and both load results and error handling are observed on,
        // the resolve scheduler, so resolvers and the callback run there.
        return detectPageLoadingException(progress, loadingSession)
            .subscribeOn(resolveExceptionScheduler)
            .observeOn(resolveExceptionScheduler)
            .andThen(loadCompletable)
            .observeOn(resolveExceptionScheduler)
            .onErrorResumeNext { throwable ->
                resolveOrRethrowException(throwable)
                    .flatMapCompletable {
                        loadWithResolvingExceptionInner(
                            progress = progress,
                            loadingSession = loadingSession,
                            loadCompletable = loadCompletable,
                            onExceptionNotResolved = onExceptionNotResolved,
                            resolveExceptionScheduler = resolveExceptionScheduler
                        )
                    }
                    .onErrorComplete { error ->
                        // Чтобы подцепить ошибки, которые возникнут в процессе разрешения ошибок загрузки
                        onExceptionNotResolved(error)
                        // The predicate returns false, so the error is not swallowed: it still
                        // reaches the subscriber. With nesting the callback fires once per level.
                        // If two failures are resolved and the third is not, the error passes out
                        // through three handlers and onExceptionNotResolved runs three times.
                        false
                    }
            }
    }

    /**
     * Start is posted on subscribe and Finished only on normal completion; an error posts neither
     * Finished nor Error here.
     */
    protected fun Completable.addBookLoadingStateObserver(): Completable {
        return doOnSubscribe { notifyLoadingStarted() }
            .doOnComplete { notifyLoadingFinished() }
    }

    private fun notifyLoadingStarted() {
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Start)
    }

    protected fun notifyLoadingFinished() {
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Finished)
    }

    /**
     * Posts an error state carrying a resource id; the caller chooses the message.
     */
    protected fun showLoadingError(messageResId: Int) {
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Error(messageResId))
    }

    override val loadingViewModel: BookLoadingViewModel
        get() = bookLoadingViewModel

    override val inDirectionLoadingViewModel: BookLoadingInDirectionViewModel
        get() = bookLoadingInDirectionViewModel

    override val retryViewModel: BookLoadingRetryViewModel
        get() = bookLoadingRetryViewModel

    /**
     * BUFFER keeps every published state for slow consumers instead of dropping any.
     */
    override fun observeChunks(): Flowable<ReaderPresenterState> {
        return stateRelay.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Every navigation entry point logs and then funnels into openInitialRequest with the matching
     * request type.
     */
    override fun updateProgress(progress: Double) {
        Logger.debug(TAG) { "open(): progress = $progress" }
        openInitialRequest(InitialRequestInfo.Progress(progress))
    }

    override fun navigateToCfi(
        cfi: String,
        openCentered: Boolean,
        cfiText: String?,
        bookmark: com.lanvivan.reader.book.model.Bookmark?,
        highlightCfi: Boolean
    ) {
        Logger.debug(TAG) {
            "open(): cfi = $cfi, openCentered = $openCentered, bookmark = $bookmark"
        }
        openInitialRequest(InitialRequestInfo.CFI(cfi, openCentered, cfiText, bookmark, highlightCfi))
    }

    override fun openChapter(itemId: String, chapterTag: String?) {
        Logger.debug(TAG) { "open(): itemId = $itemId, chapterTag = $chapterTag" }
        openInitialRequest(InitialRequestInfo.Chapter(itemId, chapterTag))
    }

    override fun goToBookmark(bookmark: com.lanvivan.reader.book.model.Bookmark) {
        Logger.debug(TAG) { "open(): bookmark = $bookmark" }
        openInitialRequest(InitialRequestInfo.Bookmark(bookmark))
    }

    abstract fun openInitialRequest(initialRequestInfo: InitialRequestInfo)

    /**
     * Observers of observeChunks receive this value, and later subscribers get it as the latest
     * state.
     */
    protected fun publishState(`new`: ReaderPresenterState) {
        stateRelay.accept(`new`)
    }

    /**
     * Must run on a background thread. Progress and Bookmark requests both come back as a Progress
     * request holding the progress the block loader reports, which may differ from the one asked
     * for. CFI and Chapter requests are passed through unchanged. The blocks, the table of
     * contents and the spine items must all load for the Single to succeed.
     */
    protected fun prepareInitialChunk(initialRequestInfo: InitialRequestInfo): Single<InitialChunkInfo> {
        return Single.defer {
            assertBackgroundThread()
            Logger.debug(TAG) { "prepareInitialChunk(): initialRequestInfo = $initialRequestInfo" }

            // Each branch yields the loaded blocks paired with the request to keep. An Empty
            // request throws inside defer, so it arrives as an error of the returned Single rather
            // than at the call.
            val getBlocksWithRequestInfoSingle: Single<Pair<List<Block>, InitialRequestInfo>> = when (initialRequestInfo) {
                is InitialRequestInfo.Progress ->
                    BlockDataRxCompat.loadBlocksByProgress(
                        document.blockProvider, initialRequestInfo.progress, document.settings.chunkLimits
                    ).map { (blocks, progress) -> blocks to InitialRequestInfo.Progress(progress) }
                is InitialRequestInfo.Bookmark ->
                    document.itemProvider.getCfiForItemProgress(
                        initialRequestInfo.bookmark.itemId, initialRequestInfo.bookmark.progressInItem
                    ).flatMap { progress ->
                        BlockDataRxCompat.loadBlocksByProgress(document.blockProvider, progress, document.settings.chunkLimits)
                    }.map { (blocks, progress) -> blocks to InitialRequestInfo.Progress(progress) }
                is InitialRequestInfo.CFI ->
                    document.itemProvider.getCoverBlocksByCfi(initialRequestInfo.absoluteCfi)
                        .flatMap { itemId ->
                            BlockDataRxCompat.loadBlocksByCfi(
                                document.blockProvider, itemId, initialRequestInfo.absoluteCfi, document.settings.chunkLimits
                            )
                        }
                        .zipWith(Single.just<InitialRequestInfo>(initialRequestInfo))
                is InitialRequestInfo.Chapter ->
                    BlockDataRxCompat.loadChapterBlocks(
                        document.blockProvider, initialRequestInfo.itemId, initialRequestInfo.chapterTag,
                        document.settings.chunkLimits
                    ).map { blocks -> blocks to initialRequestInfo }
                is InitialRequestInfo.Empty -> throw IllegalStateException()
            }

            // withErrorHandler receives the loaded blocks and maps them through getCfiForBlocks
            // before the chunk is built. The chunk spans from the first block's startProgress to
            // the last block's endProgress and starts with no footnotes. An empty block list makes
            // first() throw, which surfaces as an error of the Single.
            getBlocksWithRequestInfoSingle
                .withErrorHandler { (blocks, requestInfo) ->
                    document.itemProvider.getCfiForBlocks(blocks).map { it to requestInfo }
                }
                .doOnSubscribe { Logger.debug(TAG) { "prepareInitialChunk(): thread = $currentThreadInfo" } }
                .doOnSuccess { Logger.debug(TAG) { "prepareInitialChunk(): loaded for ${it.second}" } }
                .map { (blocks, requestInfo) ->
                    Chunk(
                        startProgress = blocks.first().startProgress,
                        endProgress = blocks.last().endProgress,
                        blocks = blocks,
                        footnotes = emptyList()
                    ) to requestInfo
                }
                .zipWith(document.itemProvider.getTableOfContents().zipWith(document.itemProvider.getSpineItems()))
                .map { (chunkWithRequestInfo, chaptersWithItems) ->
                    InitialChunkInfo(
                        requestInfo = chunkWithRequestInfo.second,
                        chunk = chunkWithRequestInfo.first,
                        chapters = chaptersWithItems.first,
                        items = chaptersWithItems.second
                    )
                }
        }
    }

    /**
     * Looks up CFIs for the blocks added at the start and at the end. Both lookups must succeed
     * before webViewManager.changeContent runs. The remove lists and the chunk's footnotes are
     * passed through as given.
     */
    protected fun renderChunkWithLoadingInfo(changeContentLoadingInfo: ChangeContentLoadingInfo) =
        Single.defer {
            assertBackgroundThread()
            document.itemProvider.getCfiForBlocks(changeContentLoadingInfo.blocksAddToStart)
                .zipWith(document.itemProvider.getCfiForBlocks(changeContentLoadingInfo.blocksAddToEnd))
        }.flatMap { (blocksAddToStart, blocksAddToEnd) ->
            webViewManager.changeContent(
                blocksAddToStart = blocksAddToStart,
                blocksRemoveFromStart = changeContentLoadingInfo.blocksRemoveFromStart,
                blocksAddToEnd = blocksAddToEnd,
                blocksRemoveFromEnd = changeContentLoadingInfo.blocksRemoveFromEnd,
                footnotes = changeContentLoadingInfo.chunk.footnotes
            )
        }

    /**
     * Blocks the calling thread twice: once for provider lookups and once for the web view load.
     * It must run on a background thread. It turns the request into at most one of three open
     * targets (a chunk CFI, an item and chapter, or an item and progress) for renderInitialChunk.
     */
    protected fun renderFromInitialRequestInfo(
        info: InitialRequestInfo,
        chunk: Chunk,
        chapters: List<Chapter>,
        items: List<Item>,
        language: String?,
        notchInfo: NotchManager.NotchInfo
    ): RenderingResult {
        assertBackgroundThread()


        var cfi: String? = null
        var cfiText: String? = null
        var openCentered = false
        val itemIdToChapterId: Pair<String, String?>?
        var itemIdWithProgress: Pair<String, Double>? = null

        // Writes itemIdWithProgress through the closure and blocks while the provider converts the
        // bookmark's item and in-item progress.
        fun restoreProgressFromBookmark(bookmark: com.lanvivan.reader.book.model.Bookmark) {
            val itemProgress = document.itemProvider.getCfiForItemProgress(bookmark.itemId, bookmark.progressInItem).blockingGet()
            itemIdWithProgress = chunk.locateProgress(itemProgress)
        }

        // itemIdToChapterId is a val, so every branch must assign it exactly once; only Chapter
        // requests set a non-null value.
        when (info) {
            is InitialRequestInfo.Empty -> run {
                itemIdToChapterId = null
            }
            is InitialRequestInfo.Progress -> run {
                itemIdToChapterId = null

                val progressToLoad = info.progress
                itemIdWithProgress = chunk.locateProgress(progressToLoad)
            }
            is InitialRequestInfo.Chapter -> run {
                itemIdToChapterId = info.itemId to info.chapterTag
            }
            is InitialRequestInfo.Bookmark -> run {
                itemIdToChapterId = null
                restoreProgressFromBookmark(info.bookmark)
            }
            is InitialRequestInfo.CFI -> {
                // Repeats the same blocking provider lookup that prepareInitialChunk made for CFI
                // requests, to get the item id that normalizeCfi needs.
                val itemId: String = document.itemProvider.getCoverBlocksByCfi(info.absoluteCfi).blockingGet()
                val baseCfi = info.absoluteCfi
                val normalizedCfi = normalizeCfi(baseCfi, chunk.blocks, itemId)
                val chunkCfi = normalizedCfi?.let(::extractRangeCfi)

                // chunkCfi is null when normalization fails or yields no range CFI. The code then
                // logs the block ids and falls back to a progress target.
                if (chunkCfi != null) {
                    itemIdToChapterId = null

                    openCentered = info.openCentered
                    cfiText = info.cfiText
                    Logger.debug(TAG) {
                        "renderFromInitialRequestInfo(): normalizing cfi: absolute cfi = ${info.absoluteCfi}, chunk cfi = $chunkCfi"
                    }
                    cfi = chunkCfi
                } else {
                    val blocksInfo = chunk.blocks.joinToString {
                        "the starting cfi of the block: " + it.id
                    }
                    Logger.error(TAG) {
                        "renderFromInitialRequestInfo(): error while parsing cfi\n" +
                                "info.absoluteCfi = ${info.absoluteCfi}\n" +
                                "itemId = $itemId\n" +
                                "blocks = $blocksInfo"
                    }

                    itemIdToChapterId = null
                    // Fallback order: the request's bookmark first; without one, the position from
                    // chunk.firstBlockPosition().
                    if (info.bookmark != null) {
                        Logger.warning(TAG) {
                            "renderFromInitialRequestInfo(): restore progress by bookmark, bookmark = ${info.bookmark}"
                        }
                        restoreProgressFromBookmark(info.bookmark)
                    } else {
                        val backportProgress = chunk.firstBlockPosition()
                        Logger.warning(TAG) {
                            "renderFromInitialRequestInfo(): restore progress to middle of the first item, backportProgress = $backportProgress"
                        }
                        itemIdWithProgress = backportProgress
                    }
                }
            }
        }

        // Waits for the web view to finish loading and returns its result directly.
        return renderInitialChunk(
            chunk, chapters, items, language, notchInfo,
            cfi, openCentered, cfiText, itemIdToChapterId, itemIdWithProgress
        ).blockingGet()
    }

    /**
     * Open targets are tried in a fixed priority: CFI, then chapter, then item progress, else the
     * start of the content. If both cfi and itemIdToChapterId are set, the CFI wins; if all three
     * are null, it opens at Progress(0.0).
     */
    protected fun renderInitialChunk(
        chunk: Chunk,
        chapters: List<Chapter>,
        items: List<Item>,
        language: String?,
        notchInfo: NotchManager.NotchInfo,
        cfi: String?,
        openCentered: Boolean,
        cfiText: String?,
        itemIdToChapterId: Pair<String, String?>?,
        itemIdWithProgress: Pair<String, Double>?
    ): Single<RenderingResult> {
        return Single.defer {
            assertBackgroundThread()

            val openAt = when {
                cfi != null -> {
                    HtmlContentBuilder.OpenAt.CFI(
                        id = cfi,
                        scrollCentered = openCentered,
                        cfiText = cfiText
                    )
                }
                itemIdToChapterId != null -> {
                    HtmlContentBuilder.OpenAt.Chapter(
                        itemId = itemIdToChapterId.first,
                        chapterId = itemIdToChapterId.second
                    )
                }
                itemIdWithProgress != null -> {
                    HtmlContentBuilder.OpenAt.ItemProgress(
                        itemId = itemIdWithProgress.first,
                        progress = itemIdWithProgress.second
                    )
                }
                else -> {
                    HtmlContentBuilder.OpenAt.Progress(0.0)
                }
            }

            Logger.debug(TAG) { "renderInitialChunk(): openAt = $openAt, chunk = $chunk" }

            // The language is passed both on its own and inside the content settings built from
            // it.
            val html = HtmlContentBuilder(
                language, buildContentSettings(language), notchInfo, chunk.blocks,
                chunk.footnotes, chapters, items, openAt
            ).build()
            webViewManager.loadHtml(html).doOnSuccess {
                Logger.debug(TAG) { "loadHtml(): $it" }
            }
        }
    }

    /**
     * Inside run the settings object is the innermost implicit receiver. Theme, font, padding and
     * columns are therefore read from BookReaderSettings, and navigationMode here resolves to
     * BookReaderSettings.navigationMode rather than the presenter's field.
     */
    protected fun buildContentSettings(language: String?): HtmlBuilder.HtmlContentSettings {
        return BookReaderSettings.run {
            HtmlBuilder.HtmlContentSettings(
                bookLanguage = language,
                theme = theme.value,
                fontFamily = fontFamily.value,
                fontSize = fontSize,
                isPageNumberingEnabled = pageNumberingType.isEnabled(),
                lineHeight = lineHeight.value,
                padding = padding.getValue(navigationMode),
                justify = justify,
                hyphenation = hyphenation,
                columns = when (navigationMode) {
                    // Scroll mode always gets zero columns; paging mode asks getColumnsCount.
                    NavigationMode.SCROLL -> 0
                    NavigationMode.PAGING -> getColumnsCount()
                }

            )
        }
    }

    /**
     * An empty list completes without touching the markers manager. Otherwise it blocks on
     * renderMarkers on whichever scheduler subscribes.
     */
    protected fun saveMarkers(markers: List<Marker>): Completable {
        return Completable.fromAction {
            if (markers.isNotEmpty()) {

                markersManager.renderMarkers(markers).blockingAwait()
            }
        }
    }

    /**
     * INITIAL throws directly from this call, not as an error of the returned Single, so callers
     * must send only FORWARD or BACKWARD.
     */
    protected fun prepareChunkLoadingInfo(direction: LoadingDirection, chunk: Chunk): Single<ChangeContentLoadingInfo> {
        val blocks = chunk.blocks

        return when (direction) {
            LoadingDirection.FORWARD -> prepareChunkLoadingInfoForward(blocks)
            LoadingDirection.BACKWARD -> prepareChunkLoadingInfoBackward(blocks)
            LoadingDirection.INITIAL -> throw IllegalStateException()
        }
    }

    /**
     * Reads the first currently loaded block and the backward chunk limit inside fromCallable, so
     * an empty block list becomes a Single error. It then loads content before that block. The
     * result's chunk spans only the new blocks, and all of them go into blocksAddToStart.
     */
    private fun prepareChunkLoadingInfoBackward(currentBlocks: List<Block>): Single<ChangeContentLoadingInfo> {
        return Single.fromCallable { currentBlocks.first() to document.settings.chunkLimits.backward }
            .flatMap { (firstBlock, maxBlockSize) ->

                BlockDataRxCompat.loadCharsBefore(document.blockProvider, firstBlock, maxBlockSize)
                    .apply {
                        Logger.warning(TAG) { "prepareChunkLoadingInfoBackward(): $this" }
                    }
            }
            .withErrorHandler { blocks ->
                document.itemProvider.getCfiForBlocks(blocks)
            }
            .map {
                ChangeContentLoadingInfo(
                    chunk = Chunk(
                        startProgress = it.first().startProgress,
                        endProgress = it.last().endProgress,
                        blocks = it,
                        footnotes = emptyList()
                    ),
                    blocksAddToStart = it
                )
            }
            .doOnSuccess { loadingInfo ->
                Logger.info(TAG) {
                    "prepareChunkLoadingInfoBackward(): isBackward, chunkLoadingInfo = $loadingInfo"
                }
            }
    }

    /**
     * Mirror of the backward case. It starts from the last loaded block and the forward chunk
     * limit, and puts every new block into blocksAddToEnd.
     */
    private fun prepareChunkLoadingInfoForward(currentBlocks: List<Block>): Single<ChangeContentLoadingInfo> {
        return Single.fromCallable { currentBlocks.last() to document.settings.chunkLimits.forward }
            .flatMap { (lastBlock, maxBlockSize) ->

                BlockDataRxCompat.loadCharsAfter(document.blockProvider, lastBlock, maxBlockSize)
                    .apply {
                        Logger.warning(TAG) { "prepareChunkLoadingInfoForward()" }
                    }
            }
            .withErrorHandler { blocks ->
                document.itemProvider.getCfiForBlocks(blocks)
            }
            .map {
                ChangeContentLoadingInfo(
                    chunk = Chunk(
                        startProgress = it.first().startProgress,
                        endProgress = it.last().endProgress,
                        blocks = it,
                        footnotes = emptyList()
                    ),
                    blocksAddToEnd = it
                )
            }
            .doOnSuccess { loadingInfo ->
                Logger.info(TAG) {
                    "prepareChunkLoadingInfoForward(): lastLoadingIsForward, chunkLoadingInfo = $loadingInfo"
                }
            }
    }

    /**
     * Passes the presenter's own navigationMode field, not the global setting, to the in-direction
     * loading view model.
     */
    protected fun applyNavigationMode() {
        inDirectionLoadingViewModel.showContent(navigationMode)
    }

    /**
     * The when has no else branch, so adding a NavigationMode value causes a compile error here
     * until it is mapped to a behavior.
     */
    internal fun resolveBehavior(navigationMode: NavigationMode): PresenterBehavior {
        return when (navigationMode) {
            NavigationMode.SCROLL -> ScrollPresenterBehavior
            NavigationMode.PAGING -> PagingPresenterBehavior
        }
    }
}
