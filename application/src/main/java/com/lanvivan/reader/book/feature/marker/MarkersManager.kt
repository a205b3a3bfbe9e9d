/*
 * Keeps the reader's markers for the current chunk in a cache, draws them through MarkerViewModel
 * as styled rectangles, and creates, updates and deletes them through the document's marker
 * repository. bindTo has to run first: it records how to read the presenter's chunk and subscribes
 * to context-menu actions, held selections, repository marker updates and book loading. A menu
 * action on a held selection goes to handleContextMenuAction, which builds a working marker and
 * picks a Single that saves, updates, deletes or shares it. After each success the selection is
 * cleared and the cache is redrawn. The cache is shared by rendering, tap lookup and every save
 * path, and repository work is moved onto the computation scheduler.
 */
package com.lanvivan.reader.book.feature.marker

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.lanvivan.common.addDisposable
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.marker.model.Markers
import com.lanvivan.reader.book.feature.marker.model.StyledRect
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.marker.MarkerStyle
import com.lanvivan.reader.book.ui.page.UiColor
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import com.lanvivan.reader.book.ui.touch.SingleTapUpInterceptor
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.ContextMenuViewModel
import com.lanvivan.reader.book.ui.viewmodel.MarkerViewModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import com.lanvivan.reader.book.utils.checkNotMainThread
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.MarkersResult
import com.lanvivan.reader.book.webview.model.result.SelectionResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MarkersManager(
    private val document: Document,
    private val webViewManager: WebViewManager,
    private val selectionActionModel: SelectionActionModel,
    private val markerViewModel: MarkerViewModel,
    private val selectionManager: SelectionManager,
    private val applicationFeatureBridge: ApplicationFeatureBridge
) : SingleTapUpInterceptor {

    /**
     * Stays null until bindTo runs; createUpdateSource and createMarkerSource fail with "Must be
     * bound to presenter" while it is null.
     */
    private var chunkProvider: (() -> Chunk?)? = null

    /**
     * Each subscription made in bindTo has its own field, so a repeated bindTo call assigns new
     * subscriptions to the same four fields.
     */
    private var actionDisposable: Disposable? by disposableDelegate()
    private var markersUpdateDisposable: Disposable? by disposableDelegate()
    private var bookLoadingDisposable: Disposable? by disposableDelegate()
    private var heldSelectionDisposable: Disposable? by disposableDelegate()

    /**
     * The last selection that the user held, kept past its clearing: a translation's note is saved
     * after the menu's action has cleared the selection.
     */
    private var heldSelection: SelectionState? = null
    /**
     * Pairs each marker with its rectangles; findMarkerAt compares these rectangles with points
     * converted by webViewManager.toScreenAbsolute. It is written from computation-scheduler
     * callbacks and from the public methods' callers.
     */
    private val chunkMarkersCache = ChunkMarkersCache()
    private val disposables = CompositeDisposable()

    fun bindTo(
        presenter: ReaderPresenter,
        contextMenuViewModel: ContextMenuViewModel,
        bookLoadingViewModel: BookLoadingViewModel
    ) {
        // The lambda reads presenter.chunk on each call, so later saves see the presenter's
        // current chunk rather than the one present at bind time.
        val getChunkFunction = { presenter.chunk }
        chunkProvider = getChunkFunction
        // Only actions that use a marker are handled, and only when the last selection action was
        // HOLD with a state; any other action is dropped without effect.
        actionDisposable = Flowable.defer { contextMenuViewModel.observeContextMenuSelection() }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.usesMarker }
            .doOnNext { action: ContextMenuAction ->
                selectionActionModel.last?.takeIf { it.first == SelectionActionModel.Action.HOLD && it.second != null }?.run {
                    // The takeIf above has already checked that second is not null.
                    handleContextMenuAction(action, second!!)
                }
            }
            .subscribe()
        // Every HOLD emission overwrites heldSelection, a null state included; other actions leave
        // it as it was. updateMarkerWithDefaults reads it after the selection has been cleared.
        heldSelectionDisposable = selectionActionModel.observeState()
            .subscribe { (action, state) -> if (action == SelectionActionModel.Action.HOLD) heldSelection = state }
        // The repository is given the current chunk's blocks on demand, or an empty list when no
        // chunk is bound; each update is applied to the cache and then the whole cache is
        // republished.
        markersUpdateDisposable = Flowable.defer { document.markerRepository.observeMarkersUpdates { getChunkFunction()?.blocks.orEmpty() } }
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // A non-null second element replaces the cached entry for the marker; a null one
                // means the marker is gone, so its cfi is removed from the cache.
                if (it.second != null) {
                    chunkMarkersCache.replaceMarker(it.first, it.second!!)
                } else {
                    chunkMarkersCache.removeMarker(it.first.cfi)
                }
                refreshMarkers()
            }, { error ->
                val priority = Logger.Priority.ERROR
                // The message is built and logged only when ERROR meets the logger's minimum
                // priority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "MarkersManager", "error on observe: $error", null)
                }
            })
        // When a book starts loading, both the drawn markers and the cache are emptied so markers
        // from the previous content are not drawn; other loading states are ignored.
        bookLoadingDisposable = bookLoadingViewModel.observeLoadingState()
            .subscribeOn(Schedulers.computation())
            .subscribe { loadingState ->
                if (loadingState is BookLoadingViewModel.LoadingState.Start)
                    resetMarkers()
            }
    }

    fun invalidate(): Completable {
        // The cache is read in fromCallable before renderMarkers subscribes, and renderMarkers
        // clears the cache on subscribe. This order lets invalidate re-render the same markers it
        // had just before the clear.
        return Single.fromCallable { chunkMarkersCache.getAllMarkers().map { element -> element.first } }
            .flatMapCompletable { markers -> renderMarkers(markers) }
    }

    fun renderMarkers(markers: List<Marker>): Completable {
        // The cache is cleared on subscribe and refilled only from a result whose positions line
        // up by index with markers. Errors are swallowed by onErrorComplete, which leaves the
        // cache empty and the view model unchanged.
        return webViewManager.fixCfiAndRenderMarkers(markers)
            .map { (positions) ->
                checkNotMainThread()
                // With 3 markers and 2 positions, pairing by index cannot be trusted, so nothing
                // is cached and an empty Markers is published, which removes every drawn marker.
                if (markers.size != positions.size) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "MarkersManager",
                            "renderMarkers(): markers.size != positions.size," +
                                    "\nmarkers = $markers" +
                                    "\npositions = $positions",
                            null
                        )
                    }
                    emptyList<StyledRect>()
                } else {
                    // Position i belongs to marker i; the pairs become the cache's whole content
                    // before they are turned into StyledRects.
                    markers
                        .mapIndexed { index, marker -> Pair(marker, positions[index]) }.also { toAdd ->
                            chunkMarkersCache.setMarkers(toAdd)
                        }
                        .map { (marker, pos) -> toStyledRect(marker to pos.rects) }
                }
            }
            .doOnSubscribe { chunkMarkersCache.clear() }
            .doOnSuccess { styledRects ->
                markerViewModel.setMarkers(Markers(styledRects))
            }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * A null oldCfi creates a new marker. Otherwise the marker cached under oldCfi is updated, and
     * the updateColor and updateComment flags decide whether new's color and note replace the
     * cached ones. A null chunk means the presenter's chunk.
     */
    fun saveMarker(
        oldCfi: String?,
        new: Marker,
        markerRects: MarkersResult.MarkerPosition,
        updateColor: Boolean = false,
        updateComment: Boolean = false,
        chunk: Chunk? = null
    ): Single<Marker> {
        return if (oldCfi != null) {
            updateMarker(oldCfi, new, markerRects, updateColor, updateComment, chunk)
        } else {
            createMarkerSingle(new, markerRects, chunk)
        }
    }

    fun findMarkerAt(point: Point): Single<Boolean> {
        // The point is converted when findMarkerAt is called; the cache lookup waits for
        // subscription.
        val pointInWebView = webViewManager.toScreenAbsolute(point)
        return Single.fromCallable {
            val pair = chunkMarkersCache.findMarkerAt(pointInWebView)
            val (marker, rects) = pair ?: return@fromCallable false
            // A tapped temporary highlight is dismissed instead of being selected
            if (marker.uuid == "cfiHighlight") {
                // Removing the highlight and refreshing makes it disappear at once; false tells
                // the caller that no marker was selected.
                chunkMarkersCache.removeMarker(marker.cfi)
                refreshMarkers()
                return@fromCallable false
            } else {
                // The selection is built from the cached marker's cfi, content and rectangles,
                // with no progress, and the marker is passed to selectFromResult with it.
                val select = SelectionResult(
                    cfi = marker.cfi,
                    progress = null,
                    text = marker.content,
                    rects = rects
                )
                selectionManager.selectFromResult(select, marker)
            }
            return@fromCallable true
        }
    }

    private fun shareMarkerAction(
        activeMarker: Marker?,
        workingMarker: Marker,
        position: MarkersResult.MarkerPosition
    ): Single<*> {
        // With sharing disabled, the menu is only hidden. The Single still succeeds, so
        // handleContextMenuAction still clears the selection and refreshes.
        if (BookReader.shareFeature()) {
            // An existing marker is shared as it is. A new marker is saved first unless the cache
            // already has its cfi, and then its content is shared.
            return createOrReturnMarker(activeMarker ?: workingMarker, position)
                .doOnSuccess { applicationFeatureBridge.shareQuote(it.content) }
        } else {
            return Completable.fromAction { applicationFeatureBridge.hideMenu() }.toSingleDefault(Unit)
        }
    }

    /**
     * Puts [note] on the cached marker [markerId], or on a new marker made from the held selection
     * in the reader's default marker colour when there is none.
     */
    fun updateMarkerWithDefaults(
        markerId: String?,
        note: String,
        markerRects: MarkersResult.MarkerPosition,
        translation: Boolean,
        chunk: Chunk?
    ): Single<Marker> {
        // Looks up the cached marker by uuid. When one matches, only its note changes, because
        // updateComment is set and updateColor is left false, so the cached color is kept.
        val cached = chunkMarkersCache.getAllMarkers().firstOrNull { it.first.uuid == markerId }?.first
        if (cached != null) {
            return saveMarker(cached.cfi, cached.copy(note = note), markerRects, updateComment = true, chunk = chunk)
        }
        // With no cached marker and no held selection, the error goes into the returned Single and
        // is not thrown.
        val state = heldSelection ?: return Single.error(IllegalStateException("no selection, translation = $translation"))
        val marker = applicationFeatureBridge.createMarker(state)
            .copy(note = note, color = Color.valueOf(BookReaderSettings.defaultMarkerColor.name))
        return saveMarker(null, marker, markerRects, chunk = chunk)
    }

    fun refreshMarkers() {
        // Republishes every cached marker, using a filter that accepts all of them.
        markerViewModel.setMarkers(collectFilteredMarkers(chunkMarkersCache) { true })
    }

    fun resetMarkers() {
        markerViewModel.clearMarkers()
        chunkMarkersCache.clear()
    }

    fun hideMarker(cfi: String) {
        // Only the drawn set changes and the cache keeps the marker, so the next refreshMarkers or
        // repository update shows it again.
        markerViewModel.setMarkers(collectFilteredMarkers(chunkMarkersCache) { marker ->
            marker.cfi != cfi
        })
    }

    private fun handleContextMenuAction(contextMenuAction: ContextMenuAction, selectionState: SelectionState) {
        val position = MarkersResult.MarkerPosition(selectionState.rects)
        val activeMarker = selectionState.marker
        // The working marker takes its range from the current selection. When the selection sits
        // on an existing marker, it copies that marker's note, color and hidden flag, so saving it
        // does not reset them.
        val markerCreated = applicationFeatureBridge.createMarker(selectionState)
        val workingMarker = if (activeMarker != null) {
            markerCreated.copy(
                note = activeMarker.note, color = activeMarker.color, isHidden = activeMarker.isHidden
            )
        } else {
            markerCreated
        }
        // Update, Delete, PickColor and ChangeQuoteAccessLevel need a selection on an existing
        // marker; without one, requireNotNull throws before any Single is built.
        val single: Single<*> = when (contextMenuAction) {
            is ContextMenuAction.Note -> handleCreateNoteAction(workingMarker, activeMarker, position)
            is ContextMenuAction.Update -> handleUpdateAction(requireNotNull(activeMarker), workingMarker, position)
            is ContextMenuAction.Delete -> deleteMarkerSingle(requireNotNull(activeMarker))
            is ContextMenuAction.Quote -> handleQuoteAction(workingMarker, contextMenuAction, position)
            is ContextMenuAction.Share -> shareMarkerAction(activeMarker, workingMarker, position)
            is ContextMenuAction.PickColor -> handlePickColorAction(requireNotNull(activeMarker), contextMenuAction, position)
            is ContextMenuAction.ChangeQuoteAccessLevel -> changeQuoteAccessLevelSingle(requireNotNull(activeMarker), contextMenuAction, position) {
                // Undo runs the same action again with the hidden flag flipped and
                // shouldShowResult false, so undoing does not show another snackbar.
                val newSelectionState = contextMenuAction.copy(makeHidden = !contextMenuAction.makeHidden, shouldShowResult = false)
                // The undo closure holds the original selection state, so the repeated action
                // works on the same marker and rectangles.
                handleContextMenuAction(newSelectionState, selectionState)
            }
            else -> throw IllegalStateException("Action does not use marker")
        }
        // On success the selection is cleared before the redraw; on failure the error is only
        // logged and the selection stays.
        disposables.addDisposable(single.subscribe({
            selectionManager.clearSelection()
            refreshMarkers()
        }, { error ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "MarkersManager", "handleContextMenuAction()", error)
            }
        }))
    }

    private fun changeQuoteAccessLevelSingle(
        activeMarker: Marker,
        menuAction: ContextMenuAction.ChangeQuoteAccessLevel,
        markerPosition: MarkersResult.MarkerPosition,
        onUndoAction: () -> Unit
    ): Single<Marker> {
        // Only the hidden flag changes. Color and note are kept from the cache, and cfi and
        // content are copied from the active marker itself.
        return updateMarker(
            oldCfi = activeMarker.cfi,
            marker = activeMarker.copy(isHidden = menuAction.makeHidden),
            markerPosition = markerPosition,
            updateColor = false,
            updateComment = false
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { marker ->
                if (menuAction.shouldShowResult) {
                    // The snackbar is shown on the main thread because of the observeOn above. It
                    // receives the new hidden state, the marker's uuid and the undo callback.
                    applicationFeatureBridge.showUndoSnackbar(menuAction.makeHidden, activeMarker.uuid, onUndoAction)
                }
            }
    }

    private fun handleQuoteAction(
        workingMarker: Marker,
        menuAction: ContextMenuAction.Quote,
        markerRects: MarkersResult.MarkerPosition
    ): Single<Marker> {
        // Always creates a new marker in the menu's colour, even when the selection is on an
        // existing marker; the chunk is left null, so the presenter's chunk is used.
        return createMarkerSingle(workingMarker.copy(color = menuAction.color.toColor()), markerRects)
    }

    private fun handlePickColorAction(
        activeMarker: Marker,
        menuAction: ContextMenuAction.PickColor,
        markerPosition: MarkersResult.MarkerPosition
    ): Single<Marker> {
        // updateColor replaces the colour with the menu's choice; the note stays as cached.
        return updateMarker(oldCfi = activeMarker.cfi, markerPosition = markerPosition, marker = activeMarker.copy(color = menuAction.color.toColor()), updateColor = true, updateComment = false)
    }

    private fun handleCreateNoteAction(
        workingMarker: Marker,
        activeMarker: Marker?,
        markerPosition: MarkersResult.MarkerPosition
    ): Single<Marker> {
        // The chunk is read when the flow is subscribed, before the note is loaded, so the save
        // uses that chunk even if the presenter has moved on. An empty Maybe from loadMarkerNote
        // makes flatMapSingle fail with NoSuchElementException, which handleContextMenuAction
        // logs.
        return Maybe.defer {
            val chunk = chunkProvider?.invoke()
            applicationFeatureBridge.loadMarkerNote(workingMarker)
                .map { note -> chunk to note }
        }
            .flatMapSingle<Marker> { (chunk, note) ->
                saveMarker(
                    oldCfi = activeMarker?.cfi,
                    new = workingMarker.copy(note = note),
                    markerRects = markerPosition,
                    updateColor = true,
                    updateComment = true,
                    chunk = chunk
                )
            }
    }

    private fun handleUpdateAction(
        activeMarker: Marker,
        workingMarker: Marker,
        markerPosition: MarkersResult.MarkerPosition
    ): Single<Marker> {
        // Both flags are false, so the marker takes the new selection's cfi, content and hidden
        // flag but keeps its cached colour and note.
        return updateMarker(oldCfi = activeMarker.cfi, markerPosition = markerPosition, marker = workingMarker, updateColor = false, updateComment = false)
    }

    private fun deleteMarkerSingle(marker: Marker): Single<Marker> {
        // The cfi is looked up on the computation scheduler. A marker missing from the cache makes
        // fromCallable return null, which fails the Single before the repository is called.
        return Single.fromCallable<Marker> {
            chunkMarkersCache.findMarkerByCfi(marker.cfi)
        }
            .subscribeOn(Schedulers.computation())
            .flatMap {
                // The cache entry is removed only after the repository reports success.
                document.markerRepository.removeMarker(it)
            }
            .doOnSuccess { marker ->
                chunkMarkersCache.removeMarker(marker.cfi)
            }
    }

    private fun updateMarker(
        oldCfi: String,
        marker: Marker,
        markerPosition: MarkersResult.MarkerPosition,
        updateColor: Boolean,
        updateComment: Boolean,
        chunk: Chunk? = null
    ): Single<Marker> {
        // This throws when updateMarker is called, not as an error of the returned Single.
        val fromCache = chunkMarkersCache.findMarkerByCfi(oldCfi)
            ?: throw IllegalArgumentException("cannot find marker with cfi = $oldCfi in cache")
        // The merged marker starts from the cached copy, so uuid and other fields survive. For
        // example, cached YELLOW with note "a" and new RED with note "b", with updateColor true
        // and updateComment false, gives RED with "a".
        return updateMarkerSingle(
            oldMarker = fromCache,
            newMarker = fromCache.copy(
                cfi = marker.cfi,
                content = marker.content,
                isHidden = marker.isHidden,
                color = if (updateColor) marker.color else fromCache.color,
                note = if (updateComment) marker.note else fromCache.note
            ),
            markerPosition = markerPosition,
            chunk = chunk
        )
    }

    private fun updateMarkerSingle(
        oldMarker: Marker,
        newMarker: Marker,
        markerPosition: MarkersResult.MarkerPosition,
        chunk: Chunk?
    ): Single<Marker> {
        // Deferred so the repository call runs on the computation scheduler. The cache entry is
        // looked up by the old cfi, because the new marker's cfi may differ.
        return Single.defer { createUpdateSource(newMarker, chunk) }
            .subscribeOn(Schedulers.computation())
            .doOnSuccess { marker ->
                chunkMarkersCache.updateMarker(oldMarker.cfi, marker, markerPosition)
            }
    }

    private fun createUpdateSource(newMarker: Marker, chunk: Chunk?): Single<Marker> {
        // An explicit chunk is preferred, but a bound presenter with a non-null chunk is still
        // needed. With a null presenter chunk the error is raised even when a chunk was passed,
        // and inside the defer it becomes the Single's error.
        return (chunkProvider?.invoke()
            ?.let { chunk ?: it }
            ?.let { document.markerRepository.updateMarker(newMarker, it.blocks) }
            ?: error("Must be bound to presenter before calling updateMarker()"))
    }

    private fun createMarkerSingle(marker: Marker, markerRects: MarkersResult.MarkerPosition, chunk: Chunk? = null): Single<Marker> {
        // The repository call runs on the computation scheduler. Its result then goes through
        // createMarkerFlatMap, which finds the rectangles and caches the marker.
        return Single.defer { createMarkerSource(chunk, marker) }
            .subscribeOn(Schedulers.computation())
            .flatMap(createMarkerFlatMap(markerRects))
    }

    private fun createMarkerFlatMap(markerRects: MarkersResult.MarkerPosition): (Pair<Marker, Boolean>) -> SingleSource<Marker> {
        // The flag is false only when the given chunk equals the presenter's chunk. Then the new
        // cfi is rendered again in the web view and the first position's rectangles are used;
        // otherwise the given rectangles are kept.
        return { (marker, updateChunkContent) ->
            (if (updateChunkContent.not()) {
                webViewManager.renderMarkers(listOf(marker.cfi))
                    .map { MarkersResult.MarkerPosition(it.positions[0].rects) }
            } else {
                Single.just(markerRects)
            })
                .doOnSuccess { chunkMarkersCache.addMarker(marker, it) }
                .doOnError { chunkMarkersCache.removeMarker(marker.cfi) }
                .map { marker }
        }
    }

    private fun createMarkerSource(
        chunk: Chunk?,
        marker: Marker
    ): Single<Pair<Marker, Boolean>> {
        return (chunkProvider?.invoke()?.let { presenterChunk ->
            val updateChunkContent = chunk != presenterChunk
            (chunk ?: presenterChunk).let { document.markerRepository.createMarker(marker, it.blocks) }
                .map { it to updateChunkContent }
        } ?: error("Must be bound to presenter before calling createMarker()"))
    }

    private fun createOrReturnMarker(marker: Marker, markerRects: MarkersResult.MarkerPosition, chunk: Chunk? = null): Single<Marker> {
        // A marker whose cfi is already cached is returned unchanged and not saved again.
        return if (chunkMarkersCache.findMarkerByCfi(marker.cfi) == null) {
            createMarkerSingle(marker, markerRects, chunk)
        } else {
            Single.fromCallable { marker }
        }
    }

    companion object {
        private fun collectFilteredMarkers(chunkMarkersCache: ChunkMarkersCache, filter: (Marker) -> Boolean): Markers {
            // Converts the cached markers that pass the filter to StyledRects, keeping the cache's
            // order.
            return chunkMarkersCache.getAllMarkers().asSequence()
                .filter { filter(it.first) }
                .map { toStyledRect(it) }
                .toList()
                .let(::Markers)
        }

        private fun toStyledRect(pair: Pair<Marker, List<Rect>>): StyledRect {
            return createStyledRect(pair.first, pair.second)
        }

        private fun UiColor.toColor(): Color {
            // The when is exhaustive, so a new UiColor value will not compile until it is mapped
            // here.
            return when (this) {
                UiColor.BLUE -> Color.BLUE
                UiColor.YELLOW -> Color.YELLOW
                UiColor.RED -> Color.RED
                UiColor.GREEN -> Color.GREEN
                UiColor.GREY -> Color.GREY
            }
        }

        private fun toStyle(style: MarkerStyle): StyledRect.Style {
            return when (style) {
                // A SOLID marker fills its rectangles; an UNDERLINE marker is drawn as an
                // underscore.
                MarkerStyle.SOLID -> StyledRect.Style.FILL
                MarkerStyle.UNDERLINE -> StyledRect.Style.UNDERSCORE
            }
        }

        private fun createStyledRect(marker: Marker, rects: List<Rect>): StyledRect {
            // Uses the marker's colour code and style, and converts each integer Rect to a RectF
            // for drawing.
            return StyledRect(
                color = marker.color.colorCode,
                style = toStyle(marker.style),
                rects = rects.map { RectF(it) }
            )
        }
    }

}
