/*
 * Computes page counts for every block of a book by rendering each block in a web view, then turns
 * them into running page offsets per block, per item and for the whole book. Callers send requests
 * through requestNumeration. A pipeline set up at construction debounces them, builds settings
 * from notch info, language and current metrics, and restores a stored numeration or computes and
 * saves a new one. Every state change goes through stateRelay and is read through stateFlowable.
 * reset disposes that pipeline, so requests sent afterwards are never processed.
 */
package com.lanvivan.reader.book.feature.numeration

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.SafeOnErrorRxExtensions
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Empty
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Error
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loaded
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loaded.BlockPageNumeration
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loaded.BookPageNumeration
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loaded.ItemPageNumeration
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loading
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.MetadataRxCompat
import com.lanvivan.reader.book.model.document.content.block.BlockDataRxCompat
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.webview.html.HtmlBuilder.HtmlContentSettings
import com.lanvivan.reader.book.webview.html.HtmlContentBuilder
import com.lanvivan.reader.book.webview.manager.PageNumerationWebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Debounce and the outer subscription run on pageNumerationCheckerScheduler, storage work and
 * computation run on pageNumerationScheduler, and each block render is subscribed on
 * webViewRenderingScheduler.
 */
class PageNumerationInitializer(
    private val document: Document,
    private val notchManager: NotchManager,
    private val pageNumerationStorage: PageNumerationStorage,
    private val webViewManager: PageNumerationWebViewManager,
    private val metaDataRxCompat: MetadataRxCompat = MetadataRxCompat,
    private val metrics: Metrics = Metrics,
    private val pageNumerationScheduler: Scheduler = createScheduler("PageNumeration"),
    private val pageNumerationCheckerScheduler: Scheduler = createScheduler("PageNumerationChecker"),
    private val webViewRenderingScheduler: Scheduler = createScheduler("PageNumerationRendering")
) {
    /**
     * Starts at Empty, so a new subscriber immediately gets the latest state; reset pushes Empty
     * back in.
     */
    private val stateRelay = BehaviorRelay.createDefault<PageNumerationInitializerState>(Empty)
    /**
     * doOnNext runs once per subscriber, so each state is logged once for every active
     * subscription. Error states that carry a throwable are logged at ERROR only, and all other
     * states at DEBUG when minPriority allows it.
     */
    val stateFlowable: Flowable<PageNumerationInitializerState> = stateRelay.toFlowable(BackpressureStrategy.BUFFER)
        .doOnNext { state ->
            if (state is Error && state.throwable != null) {
                Logger.log(Logger.Priority.ERROR, LOG_TAG_PAGE_NUMERATION_INITIALIZER, null, state.throwable)
                return@doOnNext
            }
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, LOG_TAG_PAGE_NUMERATION_INITIALIZER, "pageNumerationState($state)", null)
            }
        }

    /**
     * Has no buffer, but the pipeline below subscribes during construction, so requests made after
     * construction are not lost.
     */
    private val requestRelay = PublishRelay.create<PageNumerationRequest>()
    /**
     * debounce keeps only the last request of a burst: requests at 0, 100 and 250 ms yield just
     * the 250 ms one, at about 450 ms. switchMap then drops the in-flight work of an older
     * request. retry(3) resubscribes the whole settings-plus-restore chain, and emits Loading
     * again, only for NotValidPageSizeException. Any other error, or a fourth failure, becomes an
     * Error state, so the outer stream stays alive for later requests.
     */
    private val disposable = requestRelay
        .debounce(200, TimeUnit.MILLISECONDS, pageNumerationCheckerScheduler)
        .switchMap { request ->
            getPageNumerationSettings(request.htmlSettings, request.navigationMode)
                .flatMap { settings ->
                    restoreOrGetNumerationState(
                        settings.bookUuid,
                        settings.language,
                        settings.initializerSettings
                    )
                        .doOnSubscribe { stateRelay.accept(Loading) }
                        .subscribeOn(pageNumerationScheduler)
                        .observeOn(pageNumerationScheduler)
                }
                .retry(3) { it is NotValidPageSizeException }
                .onErrorReturn { Error(it) }
                .toObservable()
        }
        .subscribeOn(pageNumerationCheckerScheduler)
        .subscribe {
            // Receives either the restored or computed state, or the Error built by onErrorReturn.
            stateRelay.accept(it)
        }

    /**
     * The behavior decides how a RenderingResult is turned into a page count for the mode.
     */
    private fun getPageNumerationBehavior(
        navigationMode: NavigationMode
    ): PageNumerationInitializerBehavior = when (navigationMode) {
        NavigationMode.PAGING -> PageNumerationInitializerPagingBehavior
        NavigationMode.SCROLL -> PageNumerationInitializerScrollBehavior
    }

    private fun getNotchInfo(navigationMode: NavigationMode): Single<NotchManager.NotchInfo> {
        return when {
            /**
             * Если включен режим древнего свитка, то возвращаем NotchInfo без вырезов.
             */
            navigationMode == NavigationMode.SCROLL -> {
                // Scroll mode renders without top or bottom notch insets, and these zeroed insets
                // go into the settings.
                notchManager.getNotchInfoSingle().map {
                    it.copy(topNotchInset = 0, bottomNotchInset = 0)
                }
            }

            else -> notchManager.getNotchInfoSingle()
        }
    }

    private fun getPagesCount(
        behavior: PageNumerationInitializerBehavior,
        currentResult: RenderingResult,
        previousResult: RenderingResult?,
        settings: PageNumerationInitializerSettings
    ): Int {
        // check throws IllegalStateException, which the request pipeline does not retry, so it
        // ends as an Error state.
        check(currentResult.error == null) {
            "Error is not null: renderingResult = $currentResult"
        }
        check(currentResult.viewport.isValid()) {
            "Viewport is not valid: renderingResult = $currentResult"
        }
        // Every block in one computation must render in the same viewport as the block before it.
        // A mismatch is retryable, so the whole computation restarts with fresh settings.
        if (previousResult != null && currentResult.viewport != previousResult.viewport) {
            throw NotValidPageSizeException.NotValidViewPortException(
                "Viewports are not the same:\nrenderingResult = $currentResult \n previousResult = $previousResult"
            )
        }
        // Throws when either width or height differs from the current metrics. Being a
        // NotValidPageSizeException, it triggers the retry in the request pipeline.
        if (settings.pageWidth != metrics.pageWidth || settings.pageHeight != metrics.pageHeight) {
            throw NotValidPageSizeException.NotValidMetricsException(
                "Metrics are not the same:\n" +
                    "settings width = ${settings.pageWidth}, settings height = ${settings.pageHeight},\n" +
                    "metrics width = ${metrics.pageWidth}, metrics height = ${metrics.pageHeight}"
            )
        }
        val value = behavior.getPageCount(currentResult)
        // A count of zero or less is rejected without retry.
        check(value > 0) {
            "PagesCount is not valid: pagesCount = $value"
        }

        return value
    }

    private fun restoreOrGetNumerationState(
        bookUuid: String,
        language: String,
        settings: PageNumerationInitializerSettings
    ): Single<PageNumerationInitializerState> {
        // A stored numeration is returned as Loaded without any rendering. Only when storage is
        // empty is the book rendered. A Loaded result is then saved and emitted only after the
        // save completes, while other states pass through unsaved. The fallback always yields a
        // value or an error, so toSingle gets a value.
        return pageNumerationStorage
            .loadPageNumeration(bookUuid, settings)
            .map<PageNumerationInitializerState> { bookPageNumeration ->
                Loaded(bookPageNumeration, settings)
            }
            .switchIfEmpty(
                getNumerationState(settings, language)
                    .flatMapMaybe { state ->
                        if (state is Loaded) {
                            pageNumerationStorage
                                .savePageNumeration(bookUuid, settings, state.bookPageNumeration)
                                .toSingleDefault(state)
                                .toMaybe()
                        } else {
                            Maybe.just(state)
                        }
                    }
            )
            .toSingle()
    }

    private fun getNumerationState(
        settings: PageNumerationInitializerSettings,
        language: String
    ): Single<PageNumerationInitializerState> {
        // concatMapSingle loads blocks one spine item at a time, in spine order, and pairs each
        // item with its blocks.
        val itemsWithBlocksObservable = document.itemProvider.getSpineItems().flattenAsObservable { it }
            .concatMapSingle { item -> BlockDataRxCompat.loadBlocks(document.blockData, item.id).map { item to it } }
        // The blocking work inside getNumerationStateForContent runs on pageNumerationScheduler.
        return getNumerationStateForContent(
            settings,
            language,
            itemsWithBlocksObservable
        ).subscribeOn(pageNumerationScheduler)
    }

    fun getPageNumerationSettings(
        htmlContentSettings: HtmlContentSettings,
        navigationMode: NavigationMode
    ): Single<PageNumerationSettings> {
        // defer re-reads notch info, language, metrics and page settings on every subscription, so
        // a retry picks up the current page size instead of the stale one. The zip fails if either
        // the notch info or the language fails.
        return Single
            .defer {
                getNotchInfo(navigationMode)
                    .zipWith(metaDataRxCompat.getLanguage(document.metadata))
                    .map { (notchInfo, language) ->
                        val basicHtmlSettings = htmlContentSettings.copy(bookLanguage = language)
                        val charactersInBlock = document.pageSettings.charactersInBlock
                        val settings = PageNumerationInitializerSettings(
                            basicHtmlSettings = basicHtmlSettings,
                            charactersInBlock = charactersInBlock,
                            navigationMode = navigationMode,
                            notchInfo = notchInfo,
                            pageWidth = metrics.pageWidth,
                            pageHeight = metrics.pageHeight
                        )
                        val bookUuid = document.metadata.uuid
                        val pageNumerationSettings = PageNumerationSettings(bookUuid, language, settings)
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(
                                priority,
                                LOG_TAG_PAGE_NUMERATION_INITIALIZER,
                                "getBookUuidWithSettings: $pageNumerationSettings",
                                null
                            )
                        }
                        return@map pageNumerationSettings
                    }
            }
    }

    @WorkerThread
    fun renderBlock(
        language: String,
        settings: PageNumerationInitializerSettings,
        block: Block,
        currentItem: Item
    ): RenderingResult {
        // Builds HTML holding only this block and its item, with no footnotes or chapters, opened
        // at the item's starting progress.
        val html = HtmlContentBuilder(
            language = language,
            settings = settings.basicHtmlSettings,
            notchInfo = settings.notchInfo,
            blocks = listOf(block),
            footnotes = emptyList(),
            chapters = emptyList(),
            items = listOf(currentItem),
            openAt = HtmlContentBuilder.OpenAt.Progress(currentItem.progressRange.start)
        ).build()

        // Blocks the calling thread until the web view returns. blockingGet rethrows any rendering
        // failure.
        return webViewManager.loadHtml(html).blockingGet()
    }

    fun reset() {
        // disposable is a val that is never recreated, so after reset the relay has no subscriber
        // and the pipeline cannot be restarted on this instance.
        disposable.dispose()
        stateRelay.accept(Empty)
    }

    fun requestNumeration(
        htmlContentSettings: HtmlContentSettings,
        navigationMode: NavigationMode
    ) {
        // Only enqueues the request. The result arrives later through stateFlowable.
        PageNumerationRequest(htmlContentSettings, navigationMode).let(requestRelay::accept)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getNumerationStateForContent(
        settings: PageNumerationInitializerSettings,
        language: String,
        itemsWithBlocksObservable: Observable<Pair<Item, List<Block>>>,
    ): Single<PageNumerationInitializerState> {
        // Works in two phases: first it renders every block to get block id → page count, then it
        // walks the items in reading order to assign cumulative offsets.
        return SafeOnErrorRxExtensions.singleFromEmitter<PageNumerationInitializerState> { emitter ->
            val mode = settings.navigationMode
            val behavior = getPageNumerationBehavior(mode)

            // Shared across all block renders, so each render's viewport is compared with the one
            // rendered before it.
            var previousRenderingResult: RenderingResult? = null

            // Orders items by the start of their progress range, so numeration follows reading
            // order whatever order the items arrive in.
            val itemsWithBlocksOrdered = TreeMap<Item, List<Block>>(
                java.util.Comparator { o1, o2 ->
                    o1.progressRange.start.compareTo(o2.progressRange.start)
                }
            )
            // flatMap lets block renders run without waiting for one another.
            // blockingIterable().toMap() then blocks this thread until every block is done, and
            // for a repeated block id the last count wins.
            val blockPagesCounts =
                itemsWithBlocksObservable
                    .flatMap { (item, blocks) ->
                        itemsWithBlocksOrdered.put(item, blocks)
                        Observable.fromIterable(blocks.map { item to it })
                    }
                    .flatMap { (item, block) ->
                        SafeOnErrorRxExtensions.singleFromEmitter<Pair<String, Int>> {
                            block.startProgress
                            val renderingResult = renderBlock(language, settings, block, item)

                            val priority = Logger.Priority.DEBUG
                            if (priority >= Logger.minPriority) {
                                Logger.log(
                                    priority,
                                    LOG_TAG_PAGE_NUMERATION_INITIALIZER,
                                    "getNumerationStateForContent(): rendered block ${block.progressRange}",
                                    null
                                )
                            }
                            val pagesCount =
                                getPagesCount(
                                    behavior,
                                    renderingResult,
                                    previousRenderingResult,
                                    settings
                                )
                            previousRenderingResult = renderingResult
                            it.onSuccess(block.id to pagesCount)
                        }.subscribeOn(webViewRenderingScheduler).toObservable()
                    }.run {
                        // Any render failure, failed check or size mismatch ends up here. It is
                        // logged and handed to the emitter, and no numeration is built. tryOnError
                        // does not throw if the subscriber is already gone.
                        try {
                            blockingIterable().toMap()
                        } catch (t: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(
                                    priority,
                                    LOG_TAG_PAGE_NUMERATION_INITIALIZER,
                                    "Error in getNumerationStateForContent()",
                                    t
                                )
                            }
                            emitter.tryOnError(t)
                            return@singleFromEmitter
                        }
                    }

            // Accumulates across items and ends as the total page count of the book.
            var itemPagesCountBeforeInBook = 0
            val itemPageNumerations = mutableListOf<ItemPageNumeration>()
            // Example: item A has blocks counting 3 and 2, and item B has one block counting 4.
            // A's blocks get offsets 0 and 3, with itemPagesCount 5 and pagesCountBeforeInBook 0.
            // B's block gets offset 0, with itemPagesCount 4 and pagesCountBeforeInBook 5. The
            // book total is 9.
            itemsWithBlocksOrdered.forEach { (item, blocks) ->
                var pagesCountBeforeInItem = 0
                val blockPageNumerations = mutableListOf<BlockPageNumeration>()
                blocks.forEach { block ->
                    val blockPagesCount = blockPagesCounts.getValue(block.id)
                    val blockPageNumeration =
                        BlockPageNumeration(block.id, blockPagesCount, pagesCountBeforeInItem)

                    pagesCountBeforeInItem += blockPageNumeration.blockPagesCount
                    blockPageNumerations.add(blockPageNumeration)
                }
                val itemPageNumeration = ItemPageNumeration(
                    itemId = item.id,
                    blockPageNumerations = blockPageNumerations,
                    itemPagesCount = pagesCountBeforeInItem,
                    pagesCountBeforeInBook = itemPagesCountBeforeInBook
                )
                itemPagesCountBeforeInBook += itemPageNumeration.itemPagesCount
                itemPageNumerations.add(itemPageNumeration)
            }
            // Skips emission when the subscriber was disposed, for example by switchMap on a newer
            // request or by reset.
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    Loaded(
                        BookPageNumeration(itemPageNumerations, itemPagesCountBeforeInBook),
                        settings
                    )
                )
            }
        }
    }

    /**
     * Value equality over bookUuid, language and initializerSettings, with a matching hashCode.
     */
    class PageNumerationSettings(
        val bookUuid: String,
        val language: String,
        val initializerSettings: PageNumerationInitializerSettings
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageNumerationSettings) return false

            if (bookUuid != other.bookUuid) return false
            if (language != other.language) return false
            if (initializerSettings != other.initializerSettings) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bookUuid.hashCode()
            result = 31 * result + language.hashCode()
            result = 31 * result + initializerSettings.hashCode()
            return result
        }

        override fun toString(): String {
            return "PageNumerationSettings(bookUuid=$bookUuid, language=$language, initializerSettings=$initializerSettings)"
        }
    }

    /**
     * Value equality over both fields. The pipeline has no distinctUntilChanged, so equal requests
     * are still each processed unless debounce drops them.
     */
    class PageNumerationRequest(
        val htmlSettings: HtmlContentSettings,
        val navigationMode: NavigationMode
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageNumerationRequest) return false

            if (htmlSettings != other.htmlSettings) return false
            if (navigationMode != other.navigationMode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = htmlSettings.hashCode()
            result = 31 * result + navigationMode.hashCode()
            return result
        }

        override fun toString(): String {
            return "PageNumerationRequest(htmlSettings=$htmlSettings, navigationMode=$navigationMode)"
        }
    }

    /**
     * Sealed with exactly these two subclasses. They are the only errors that retry(3) retries,
     * and both signal that page or viewport size changed under the computation.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal sealed class NotValidPageSizeException(message: String) :
        IllegalStateException(message) {
        class NotValidMetricsException(message: String) : NotValidPageSizeException(message)
        class NotValidViewPortException(message: String) : NotValidPageSizeException(message)
    }

    companion object {
        /**
         * Tag shared by every log line of this class.
         */
        private const val LOG_TAG_PAGE_NUMERATION_INITIALIZER = "PageNumerationInitializer"
    }
}
