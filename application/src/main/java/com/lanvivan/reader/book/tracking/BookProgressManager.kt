/*
 * Turns each reader presenter state into a stream of reading-progress changes and passes them to a
 * progress tracker. bindTo installs a listener on a presenter state holder. For every new
 * presenter state, the listener builds a BookProgressManagerState, which includes loading chunk
 * items and the document UUID when the state is navigable. For a valid state, it then combines
 * scroll info with page numeration state, resolves a navigation mode, transforms the scroll info
 * with the matching behavior and produces changes. Every stage runs on one dedicated change
 * scheduler, and only the final store of changes hops to the main thread. unbind detaches the
 * listener, drops the subscription field and resets the tracker.
 */
package com.lanvivan.reader.book.tracking

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializer
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.info.ReaderPresenterStateHolder
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.MetadataRxCompat
import com.lanvivan.reader.book.tracking.behavior.BookProgressManagerBehavior
import com.lanvivan.reader.book.tracking.behavior.BookProgressManagerPagingBehavior
import com.lanvivan.reader.book.tracking.behavior.BookProgressManagerScrollBehavior
import com.lanvivan.reader.book.tracking.transformation.ChangesTransformer
import com.lanvivan.reader.book.tracking.transformation.NavigationModeResolver
import com.lanvivan.reader.book.tracking.transformation.ScrollInfoObserver
import com.lanvivan.reader.book.tracking.transformation.ScrollInfoTransformer
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.zipWith

/**
 * Dependencies are injected through an internal constructor. The manager owns only the presenter
 * state holder, the scheduler and the per-binding fields below.
 */
class BookProgressManager internal constructor(
    private val document: Document,
    private val metrics: ReaderViewMetrics,
    private val webViewManager: WebViewManager,
    private val scrollInfoObserver: ScrollInfoObserver,
    private val navigationModeResolver: NavigationModeResolver,
    private val changesTransformer: ChangesTransformer,
    private val scrollInfoTransformer: ScrollInfoTransformer
) {
    companion object {
        private const val TAG = "BookProgressManager"
    }

    /**
     * Holds the last changes delivered on the main thread, or the value passed to
     * setProgressChanges. unbind clears it.
     */
    private var progressChanges: BookProgressChanges? = null
    /**
     * Kept so that unbind can reset the tracker it was bound with.
     */
    private var progressTracker: ProgressTracker? = null
    private val presenterStateHolder = ReaderPresenterStateHolder()
    /**
     * A single named scheduler shared by every stage of the progress pipeline.
     */
    private var changeScheduler: Scheduler = createScheduler("BookProgressChangeThread")

    /**
     * Every presenter state change assigns a new subscription here, and unbind sets it to null.
     */
    private var observeProgressChangedDisposable: Disposable? by disposableDelegate()

    /**
     * The when is exhaustive over NavigationMode, so adding a mode requires a branch here.
     */
    private fun selectBehavior(
        navigationMode: BookReaderSettings.NavigationMode
    ): BookProgressManagerBehavior =
        when (navigationMode) {
            BookReaderSettings.NavigationMode.PAGING -> BookProgressManagerPagingBehavior
            BookReaderSettings.NavigationMode.SCROLL -> BookProgressManagerScrollBehavior
        }

    private fun buildManagerState(
        presenterState: ReaderPresenterState
    ): Single<BookProgressManagerState> {
        // A non-navigable state skips document access and yields an empty item list and an empty
        // identifier.
        val itemsWithIdentifier: Single<Pair<List<Item>, String>> =
            if (presenterState.isNavigable()) {
                // A failed resource load becomes an empty list, so the zip below still emits.
                val itemIdentifiers: Single<List<Item>> =
                    document.resourceProvider
                        .loadResourcesByIds(presenterState.chunk.itemIds)
                        .onErrorReturnItem(emptyList())
                // A failed UUID lookup becomes an empty string instead of an error.
                val identifier: Single<String> =
                    MetadataRxCompat.getDocumentUuid(document.metadata)
                        .onErrorReturnItem("")
                // zipWith emits only after both Singles succeed, pairing items with the UUID.
                itemIdentifiers.zipWith(identifier)
            } else {
                Single.just(Pair(emptyList(), ""))
            }

        return itemsWithIdentifier
            .map { (itemIds, identifier) ->
                BookProgressManagerState(
                    currentChunk = presenterState.chunk,
                    renderingResult = presenterState.renderingResult,
                    navigationMode = presenterState.getNavigationMode(),
                    items = itemIds,
                    documentUuid = identifier
                )
            }
    }

    /**
     * Valid means the numeration was rendered in the same orientation as the viewport. Example:
     * pages 600 wide by 800 high are portrait, and a 1280 by 720 viewport is landscape, so the
     * result is false and the mismatch is logged. Equal sides count as not portrait.
     */
    private fun isLoadedNumerationValid(
        loadedState: PageNumerationInitializerState.Loaded,
        viewPort: RenderingResult.ViewPort
    ): Boolean {
        return loadedState.let { state ->
            (state.settings.pageHeight > state.settings.pageWidth) ==
                (viewPort.height > viewPort.width)
        }.also { isValid ->
            if (!isValid) {
                val logger = Logger
                val priority = Logger.Priority.ERROR
                // Builds and logs the message only when ERROR meets the logger's minimum priority.
                if (priority >= logger.minPriority) {
                    logger.log(
                        priority,
                        TAG,
                        "isPageNumerationValid() = false\n" +
                            "rendered width = ${loadedState.settings.pageWidth}, " +
                            "rendered height = ${loadedState.settings.pageHeight}\n" +
                            "viewport width = ${viewPort.width}, " +
                            "viewport height = ${viewPort.height}",
                        null
                    )
                }
            }
        }
    }
    /**
     * Only a Loaded numeration is checked. Any other state passes, so progress keeps flowing while
     * numeration is still initializing.
     */
    private fun checkPageNumeration(
        pageNumerationState: PageNumerationInitializerState,
        currentViewPort: RenderingResult.ViewPort
    ): Boolean {
        return if (pageNumerationState !is PageNumerationInitializerState.Loaded) {
            true
        } else {
            isLoadedNumerationValid(pageNumerationState, currentViewPort)
        }
    }

    /**
     * An invalid state yields an empty Flowable, so the flatMap in bindTo completes without
     * emitting changes.
     */
    private fun observeProgressChangesIfNeeded(
        state: BookProgressManagerState,
        viewScrollViewModel: ViewScrollViewModel,
        pageNumerationInitializer: PageNumerationInitializer,
        viewPort: RenderingResult.ViewPort
    ): Flowable<BookProgressChanges> = if (!state.isValid) {
        Flowable.empty()
    } else {
        // combineLatest emits once both sources have emitted, then again on each new scroll info
        // or numeration state. The filter then drops pairs whose loaded numeration orientation
        // disagrees with the viewport captured when this state was built.
        scrollInfoObserver.observeScrollInfo(viewScrollViewModel)
            .subscribeOn(changeScheduler)
            .observeOn(changeScheduler)
            .combineLatest(pageNumerationInitializer.stateFlowable)
            .filter { (_, pageNumerationState) ->
                checkPageNumeration(pageNumerationState, viewPort)
            }
            .observeOn(changeScheduler)
            .flatMap { (viewScrollInfo, pageNumerationState) ->
                val resolveResult = navigationModeResolver.resolveMode(
                    scrollChangedInfo = viewScrollInfo,
                    currentState = state
                )
                // A mode that cannot be resolved is logged and that event is skipped, while the
                // stream stays alive.
                if (resolveResult == null) {
                    val logger = Logger
                    val priority = Logger.Priority.WARNING
                    if (priority >= logger.minPriority) {
                        logger.log(
                            priority,
                            TAG,
                            "navigationModeResolver returned null: " +
                                "viewScrollInfo = $viewScrollInfo, state = $state",
                            null
                        )
                    }
                    Flowable.empty()
                } else {
                    Flowable.just(
                        Triple(
                            viewScrollInfo,
                            resolveResult,
                            pageNumerationState
                        )
                    )
                }
            }
            .observeOn(changeScheduler)
            .flatMap { (viewScrollInfo, navigationMode, pageNumerationState) ->
                val behavior = selectBehavior(navigationMode)
                // The behavior is chosen per scroll event from the resolved mode. flatMap
                // subscribes to each transform as it arrives, so results are emitted in completion
                // order.
                scrollInfoTransformer.transform(
                    webViewManager,
                    document,
                    metrics,
                    behavior,
                    viewScrollInfo,
                    state,
                    pageNumerationState
                ).toFlowable()
            }
            .observeOn(changeScheduler)
            .flatMap { scrollInfo ->
                val changes = changesTransformer.produceChanges(
                    scrollInfo,
                    state
                )
                // A null result from produceChanges is logged and dropped, not treated as an
                // error.
                if (changes == null) {
                    val logger = Logger
                    val priority = Logger.Priority.WARNING
                    if (priority >= logger.minPriority) {
                        logger.log(
                            priority,
                            TAG,
                            "changesTransformer returned null: scrollInfo = $scrollInfo, state = $state",
                            null
                        )
                    }
                    Flowable.empty()
                } else {
                    Flowable.just(changes)
                }
            }
    }

    /**
     * The holder is unbound and its listener removed before the subscription field is cleared, so
     * no new pipeline is started during teardown.
     */
    fun unbind() {
        presenterStateHolder.unbind()
        presenterStateHolder.setStateChangeListener(null)
        observeProgressChangedDisposable = null
        progressChanges = null
        // Resets the tracker if one is bound, then drops the reference in either case.
        with(progressTracker) {
            this?.reset()
            null
        }.let {
            progressTracker = null
        }
    }

    /**
     * Overwrites the stored changes. The next emission from an active pipeline replaces the value
     * again.
     */
    fun setProgressChanges(
        changes: BookProgressChanges?
    ) {
        progressChanges = changes
    }

    /**
     * Must be called before progress is reported. Calling unbind first detaches the previous
     * binding.
     */
    fun bindTo(
        presenter: ReaderPresenter,
        viewScrollViewModel: ViewScrollViewModel,
        progressTracker: ProgressTracker,
        pageNumerationInitializer: PageNumerationInitializer
    ) {
        // Stored for unbind. The listener below captures the parameter directly.
        this.progressTracker = progressTracker
        // The listener is installed before presenterStateHolder.bindTo, so states delivered during
        // binding are also handled. Each new state rebuilds the whole pipeline and replaces the
        // previous subscription value.
        presenterStateHolder.setStateChangeListener { _, newState ->
            observeProgressChangedDisposable = buildManagerState(
                presenterState = newState
            )
                .subscribeOn(changeScheduler)
                .doOnSuccess { changesTransformer.clear() }
                .toFlowable()
                .flatMap { state ->
                    observeProgressChangesIfNeeded(
                        state = state,
                        viewScrollViewModel = viewScrollViewModel,
                        pageNumerationInitializer = pageNumerationInitializer,
                        viewPort = newState.renderingResult.viewport
                    )
                }
                .doOnNext { changes ->
                    progressTracker.onProgressChanged(changes)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ progressChanges = it }, { error ->
                    val logger = Logger
                    // An error ends the pipeline for this state after logging. No further changes
                    // arrive until the next presenter state.
                    val priority = Logger.Priority.ERROR
                    if (priority >= logger.minPriority) {
                        logger.log(
                            priority,
                            TAG,
                            "Progress changes stream failed",
                            error
                        )
                    }
                })
        }
        // Binding last means the listener is already in place when the presenter starts reporting
        // states.
        presenterStateHolder.bindTo(presenter)
    }
}
