/*
 * Shows a fixed-layout book one spine item at a time. Each navigation request resolves an Item,
 * loads that item's blocks, builds HTML for it, renders it through the web view manager and
 * publishes the result as a presenter state. Every state change goes through updateState, which
 * feeds the relay that observeChunks exposes. Loading runs on a dedicated loading scheduler, and
 * page turns and retries are received on a separate UI scheduler. An open call must build the
 * spine map before page turns take effect. Settings changes push new parameters to the web view
 * and fold the returned rendering result into the current state instead of reloading the item.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import android.graphics.Bitmap
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializer
import com.lanvivan.reader.book.feature.rendering.presenter.state.FixedLayoutReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.FixedLayoutReaderPresenterState.InitialRequest
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.MetadataRxCompat
import com.lanvivan.reader.book.model.document.content.block.BlockDataRxCompat
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.TurnPageViewModel
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.webview.html.HtmlBuilder
import com.lanvivan.reader.book.webview.html.HtmlFixedLayoutContentBuilder
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.request.SettingsRequest
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.zipWith
import org.jsoup.Jsoup

/**
 * The turnPageViewModel parameter is used only in init, to subscribe to page-turn directions, so
 * it is not kept as a property.
 */
class FixedLayoutReaderPresenter(
    val document: Document,
    private val webViewManager: WebViewManager,
    override val loadingViewModel: BookLoadingViewModel,
    override val retryViewModel: BookLoadingRetryViewModel,
    override val inDirectionLoadingViewModel: BookLoadingInDirectionViewModel,
    private val notchManager: NotchManager,
    private val pageNumerationInitializer: PageNumerationInitializer,
    turnPageViewModel: TurnPageViewModel
) : ReaderPresenter {

    companion object {
        private const val TAG: String = "FixedLayoutReaderPresenter"
    }

    /**
     * Each load or open assigns loadingDisposable again, so this field holds only the subscription
     * of the latest load; release sets all three fields to null.
     */
    private var loadingDisposable by disposableDelegate()
    private var turnPageDisposable by disposableDelegate()
    private var retryDisposable by disposableDelegate()

    // item id -> (previous item, next item)
    private lateinit var spine: Map<String, Pair<Item?, Item?>>
    /**
     * Collects the subscriptions created by updateSettings so that release can dispose them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned only through updateState, so this field and the latest value emitted by stateRelay
     * stay the same.
     */
    private var state: FixedLayoutReaderPresenterState =
        FixedLayoutReaderPresenterState.Empty

    override val chunk: Chunk
        get() = state.chunk

    override val navigationMode: BookReaderSettings.NavigationMode
        get() = BookReaderSettings.NavigationMode.PAGING

    /**
     * cache() lets every page render reuse a single table-of-contents load; languageSource below
     * works the same way.
     */
    private val chaptersSource = lazy {
        document.resourceProvider.getTableOfContents().cache()
    }

    private val languageSource = lazy {
        MetadataRxCompat
            .getLanguage(document.metadata)
            .cache()
    }

    /**
     * Unlike the two sources above, this keeps the provider's Single without cache().
     */
    private val orderedItemsSource = lazy {
        document.resourceProvider.getSpineItems()
    }

    private val loadingScheduler = createScheduler("FixedLayoutLoadingThread")
    private val uiScheduler = createScheduler("FixedLayoutUiInteractionsThread")

    /**
     * As a BehaviorRelay, it replays the most recent state to each new subscriber of
     * observeChunks.
     */
    private val stateRelay = BehaviorRelay.create<FixedLayoutReaderPresenterState>()

    init {
        // Subscribed at construction, so direction events can arrive before any open call;
        // turnForward and turnBackward guard against that case.
        turnPageDisposable = turnPageViewModel
            .observeDirections()
            .subscribeOn(uiScheduler)
            .subscribe {
                // Any direction other than FORWARD or BACKWARD is ignored.
                when (it) {
                    TurnPageViewModel.Direction.FORWARD -> turnForward()
                    TurnPageViewModel.Direction.BACKWARD -> turnBackward()
                    else -> Unit
                }
            }

        retryDisposable = retryViewModel
            .observeRetries()
            .subscribeOn(uiScheduler)
            .subscribe {
                // A retry reloads the item of the current state; if the state carries no item, for
                // example Empty, nothing happens.
                state.getItem()?.let { loadItem(it) }
            }
    }

    private fun turnForward() {
        // Checking isInitialized drops a turn that arrives before openInternal has built the
        // spine, instead of throwing UninitializedPropertyAccessException on the lookup.
        if (::spine.isInitialized && state.hasNext()) {
            loadItem(nextItem())
        }
    }

    private fun turnBackward() {
        if (::spine.isInitialized && state.hasPrevious()) {
            loadItem(previousItem())
        }
    }

    /**
     * Used with onErrorResumeNext, so a failed load ends by posting an Error loading state instead
     * of propagating the error to the subscriber.
     */
    private fun handleLoadingError(throwable: Throwable): Completable {
        Logger.instance.log(Logger.Priority.ERROR, TAG, null, throwable)
        val messageRes = getErrorMessageRes(throwable.toLoadingException())
        return Completable.fromAction { onErrorInitialLoading(messageRes) }
    }

    private fun initPageNumeration() {
        // Passes null as the language, so numeration is requested with settings that carry no
        // document language.
        pageNumerationInitializer.requestNumeration(createHtmlContentSettings(null), navigationMode)
    }

    private fun loadItem(item: Item) {
        loadingDisposable = loadPageSingle(item).subscribe()
    }

    /**
     * The chain runs in this order: set the Loading state on the loading scheduler, fetch and
     * render, then set the Loaded state. Start is posted on subscribe and Finished only on
     * success. On failure, collectItemDataAndRender records an Error state first, and
     * handleLoadingError then posts the error message.
     */
    private fun loadPageSingle(item: Item): Completable {
        return Single
            .fromCallable {
                val logger = Logger.instance
                val priority = Logger.Priority.DEBUG
                if (priority >= logger.minPriority) {
                    logger.log(priority, TAG, "loadPageSingle: $item", null)
                }
                // The new Loading state is built from the previous state together with the
                // requested item.
                updateState(FixedLayoutReaderPresenterState.Loading(state, item))
                item
            }
            .subscribeOn(loadingScheduler)
            .flatMap { collectItemDataAndRender(it) }
            .doOnSuccess {
                val chunk = createChunk(it.blocks, it.footnotes)
                updateState(
                    FixedLayoutReaderPresenterState.Loaded(state, it.item, it.renderingResult, chunk)
                )
            }
            .toCompletable()
            .addBookLoadingStateObserver()
            .onErrorResumeNext { handleLoadingError(it) }
    }

    /**
     * Because this sits before onErrorResumeNext in loadPageSingle, doOnComplete fires only for a
     * successful render and never for a recovered error.
     */
    private fun Completable.addBookLoadingStateObserver(): Completable {
        return doOnSubscribe { onStartInitialLoading() }
            .doOnComplete { onFinishInitialLoading() }
    }

    private fun onErrorInitialLoading(messageRes: Int) {
        val logger = Logger.instance
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "onErrorInitialLoading", null)
        }
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Error(messageRes))
    }

    private fun onFinishInitialLoading() {
        val logger = Logger.instance
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "onFinishInitialLoading", null)
        }
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Finished)
    }

    private fun onStartInitialLoading() {
        val logger = Logger.instance
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "onStartInitialLoading", null)
        }
        loadingViewModel.postLoadingState(BookLoadingViewModel.LoadingState.Start)
    }

    private fun openInternal(request: InitialRequest) {
        // Each open rebuilds the spine from the ordered items and sets the Initial state when the
        // items source is subscribed. It then resolves the starting item and loads it.
        loadingDisposable = Single
            .defer {
                orderedItemsSource
                    .value
                    .map {
                        // For items [A, B, C] the map is A→(null, B), B→(A, C), C→(B, null);
                        // getOrNull returns null at both ends.
                        spine = it.mapIndexed { index, item ->
                            item.id to (it.getOrNull(index - 1) to it.getOrNull(index + 1))
                        }.toMap()
                    }
                    .doOnSubscribe { updateState(FixedLayoutReaderPresenterState.Initial(request)) }
            }
            .subscribeOn(loadingScheduler)
            .flatMap { getInitialItem(request) }
            .flatMapCompletable { loadPageSingle(it) }
            .subscribe()
    }

    /**
     * Every branch uses first, which throws NoSuchElementException when no item matches. The Empty
     * branch throws immediately instead of returning a failing Single.
     */
    private fun getInitialItem(request: InitialRequest): Single<Item> = when (request) {
        is InitialRequest.ItemRequest ->
            orderedItemsSource.value.map { items -> items.first { it.id == request.itemId } }
        is InitialRequest.CfiRequest ->
            document.resourceProvider.getCoverBlocksByCfi(request.cfi)
                .zipWith(document.resourceProvider.getSpineItems())
                .map { (chapterId, items) -> items.first { it.id == chapterId } }
                .onErrorResumeNext(
                    request.fallbackBookmark?.let {
                        // The fallback Single is built when this branch is built, not only when
                        // the CFI lookup fails. Any error in the CFI chain switches to the
                        // bookmark lookup, or to an IllegalStateException if no bookmark was
                        // given.
                        getInitialItem(InitialRequest.BookmarkRequest(it))
                    } ?: Single.error(
                        IllegalStateException("Fallback bookmark is not provided")
                    )
                )
        is InitialRequest.ProgressRequest ->
            orderedItemsSource.value.map { items ->
                items.first { request.progress in it.progressRange }
            }

        is InitialRequest.BookmarkRequest ->
            orderedItemsSource.value.map { items ->
                items.first { it.id == request.bookmark.itemId }
            }

        is InitialRequest.Empty -> throw IllegalStateException()
    }

    /**
     * Loads the item's blocks, then combines the table of contents, the language, the blocks with
     * their CFIs and the item's chapter layout into one PreparedItemData. From that it builds HTML
     * and renders it in the web view. Any failure records an Error state wrapping the current
     * state before the error continues downstream.
     */
    private fun collectItemDataAndRender(item: Item): Single<RenderedItem> {
        return BlockDataRxCompat
            .loadBlocks(document.blockSource, item.id)
            .flatMap { blocks ->
                Singles
                    .zip(
                        chaptersSource.value,
                        languageSource.value,
                        document.resourceProvider.getCfiForBlocks(blocks),
                        document.resourceProvider.findChapterById(item.id).toSingle()
                    ) { chapters, language, blocksWithCfi, layoutParams ->
                        // A page's blocks carry no footnotes here, as the flowing reader's chunks.
                        PreparedItemData(
                            blocksWithCfi,
                            emptyList(),
                            layoutParams as ItemLayoutParams,
                            chapters,
                            language
                        )
                    }
                    .map {
                        // blockingGet stalls the thread running this map until the notch
                        // information is available.
                        val notchInfo = notchManager.getNotchInfoSingle().blockingGet()
                        // The chapter markup is parsed, and only the inner HTML of its head
                        // element is passed on, as headContent.
                        val css = Jsoup.parse(it.layoutParams.chapter).head().html()
                        val settings = createHtmlContentSettings(it.language)

                        val html = HtmlFixedLayoutContentBuilder(
                            language = it.language,
                            settings = settings,
                            notchInfo = notchInfo,
                            blocks = it.blocks,
                            footnotes = it.footnotes,
                            chapters = it.chapters,
                            item = item,
                            headContent = css
                        ).build()
                        // Keeps the prepared data beside the HTML so that the blocks and footnotes
                        // are still available after rendering.
                        RenderingRequest(it, html)
                    }
                    .flatMap {
                        // Pairs each request with its rendering result, so both reach the final
                        // map.
                        webViewManager.loadHtml(it.html).map { result -> it to result }
                    }
                    // Switch back to the loading thread
                    .observeOn(loadingScheduler)
                    .map { (request, result) ->
                        RenderedItem(item, request.preparedItemData.blocks, request.preparedItemData.footnotes, result)
                    }
            }
            .doOnError {
                updateState(FixedLayoutReaderPresenterState.Error(it, state))
            }
    }

    /**
     * Reads a fresh settings snapshot on every call. Padding here follows the snapshot's own
     * navigation mode, while updateSettings always uses PAGING.
     */
    private fun createHtmlContentSettings(language: String?): HtmlBuilder.HtmlContentSettings {
        val settings = BookReaderSettings.instance.createSnapshot()
        return HtmlBuilder.HtmlContentSettings(
            language,
            settings.getTheme().value,
            settings.getFontFamily().value,
            settings.getFontSize(),
            settings.getPageNumberingType().isEnabled(),
            settings.getLineHeight().value,
            settings.getPadding().getValue(settings.getNavigationMode()),
            false,
            false,
            1
        )
    }

    /**
     * The chunk spans from the first block's start to the last block's end; for example, blocks
     * starting at 0.10 and ending at 0.12 give a 0.10 to 0.12 chunk. An empty list throws
     * NoSuchElementException.
     */
    private fun createChunk(blocks: List<Block>, footnotes: List<Footnote>): Chunk {
        return Chunk(
            blocks.first().startProgress,
            blocks.last().endProgress,
            blocks,
            footnotes
        )
    }

    private fun updateState(value: FixedLayoutReaderPresenterState) {
        // The field is written before the emission, so a subscriber that reads chunk during the
        // emission already sees the new state.
        state = value
        stateRelay.accept(value)
    }

    /**
     * Waits on the settings rendering result and writes it into the current state. A Loaded state
     * is always updated, while Loading and Error states are updated only when navigable. Any other
     * state is left as it is.
     */
    private fun applyRenderingResult(changeSettingsSingle: Single<RenderingResult>) {
        when (val currentState = state) {
            is FixedLayoutReaderPresenterState.Loading -> if (currentState.isNavigable()) {
                val renderingResult = changeSettingsSingle.blockingGet()
                updateState(
                    FixedLayoutReaderPresenterState.Loading(
                        currentState,
                        requireNotNull(currentState.getItem()),
                        renderingResult
                    )
                )
            }
            is FixedLayoutReaderPresenterState.Loaded -> updateState(
                FixedLayoutReaderPresenterState.Loaded(
                    currentState,
                    changeSettingsSingle.blockingGet()
                )
            )
            is FixedLayoutReaderPresenterState.Error -> if (currentState.isNavigable()) {
                updateState(
                    FixedLayoutReaderPresenterState.Error(
                        currentState,
                        changeSettingsSingle.blockingGet()
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Throws if the current state has no item; nextItemOf throws NoItemException at the last spine
     * item. turnForward checks hasNext before calling this.
     */
    private fun nextItem(): Item =
        state.getItem()?.let { nextItemOf(it) } ?: throw IllegalStateException("Current item is not presented")

    private fun previousItem(): Item =
        state.getItem()?.let { previousItemOf(it) } ?: throw IllegalStateException("Current item is not presented")

    private fun nextItemOf(item: Item): Item {
        // An id that is missing from the spine also ends in NoItemException.
        return spine[item.id]?.second ?: throw NoItemException("No items after $item")
    }

    private fun previousItemOf(item: Item): Item {
        return spine[item.id]?.first ?: throw NoItemException("No items before $item")
    }

    /**
     * First captures the current canvas on the main thread and shows it as a placeholder, with
     * capture failures ignored. Next it applies the settings on the loading scheduler and hides
     * the placeholder by invoking the action with null. The placeholder is also hidden on error.
     * After success, page numeration is requested again if the UI settings changed, and then the
     * callback runs.
     */
    override fun updateSettings(
        settingsSnapshot: BookReaderSettings.BookReaderSettingsSnapshot,
        uiSettingsChanged: Boolean,
        onSettingsChanged: (() -> Unit)?,
        showPlaceholderAction: ((Bitmap?) -> Unit)?
    ) {
        val requestParams = SettingsRequest.RequestParams(
            settingsSnapshot.getTheme().value,
            settingsSnapshot.getFontFamily().value,
            settingsSnapshot.getFontSize(),
            settingsSnapshot.getLineHeight().value,
            settingsSnapshot.getPadding().getValue(BookReaderSettings.NavigationMode.PAGING),
            false,
            false,
            1
        )
        val changeSettingsSingle = webViewManager.changeSettings(requestParams)

        val settingsApplier = Completable
            .fromAction { applyRenderingResult(changeSettingsSingle) }

        val showPlaceholderIfNeeded = showPlaceholderAction?.let {
            webViewManager.captureSnapshotCanvas()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { bitmap -> showPlaceholderAction.invoke(bitmap) }
                .toCompletable()
                .onErrorComplete()
        } ?: Completable.complete()

        val hidePlaceholder = showPlaceholderAction?.let {
            Completable
                .fromAction { showPlaceholderAction.invoke(null) }
                .subscribeOn(AndroidSchedulers.mainThread())
        } ?: Completable.complete()

        val disposable = showPlaceholderIfNeeded
            .andThen(settingsApplier.subscribeOn(loadingScheduler))
            .andThen(hidePlaceholder)
            .doOnError { hidePlaceholder.subscribe() }
            .doOnComplete {
                if (uiSettingsChanged) initPageNumeration()
            }
            .subscribe(
                { onSettingsChanged?.invoke() },
                {
                    val logger = Logger.instance
                    val priority = Logger.Priority.ERROR
                    if (priority >= logger.minPriority) {
                        logger.log(priority, TAG, "updateSettings()", it)
                    }
                }
            )

        // Adding to the composite after release has disposed it disposes this subscription
        // immediately.
        compositeDisposable += disposable
    }

    override fun navigateToCfi(
        cfi: String,
        openCentered: Boolean,
        cfiText: String?,
        bookmark: Bookmark?,
        highlightCfi: Boolean
    ) {
        // Only the CFI and the fallback bookmark are used; the centering, text and highlight
        // arguments have no effect here.
        openInternal(InitialRequest.CfiRequest(cfi, bookmark))
    }

    override fun openChapter(itemId: String, chapterTag: String?) {
        // chapterTag is not used; the whole item is opened by id.
        openInternal(InitialRequest.ItemRequest(itemId))
    }

    override fun observeChunks(): Flowable<FixedLayoutReaderPresenterState> {
        // BUFFER keeps every state change for slow consumers instead of dropping any.
        return stateRelay.toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun updateProgress(progress: Double) {
        // Progress is handled by opening the item whose range contains it, which runs a full open.
        openInternal(InitialRequest.ProgressRequest(progress))
    }

    override fun reload() {
        // Reload only requests page numeration again; it does not reload the current item.
        initPageNumeration()
    }

    override fun goToBookmark(bookmark: Bookmark) {
        openInternal(InitialRequest.BookmarkRequest(bookmark))
    }

    override fun release() {
        loadingDisposable = null
        turnPageDisposable = null
        retryDisposable = null
        compositeDisposable.dispose()
    }

    internal data class PreparedItemData(
        val blocks: List<Block>,
        val footnotes: List<Footnote>,
        val layoutParams: ItemLayoutParams,
        val chapters: List<Chapter>,
        val language: String
    )

    internal data class RenderingRequest(
        val preparedItemData: PreparedItemData,
        val html: String
    )

    internal data class RenderedItem(
        val item: Item,
        val blocks: List<Block>,
        val footnotes: List<Footnote>,
        val renderingResult: RenderingResult
    )

    /**
     * Subclassing IllegalStateException lets code that catches IllegalStateException handle a
     * spine-end lookup as well.
     */
    private class NoItemException(message: String) : IllegalStateException(message)
}
