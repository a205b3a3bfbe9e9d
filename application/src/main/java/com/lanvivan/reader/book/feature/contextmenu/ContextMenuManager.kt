/*
 * Decides whether the context menu shows the held selection or an empty one by combining selection
 * action/state emissions with distinct scroll emissions on the computation scheduler.
 * combineLatest emits nothing until both streams have emitted. After that, a new scroll
 * re-evaluates the last selection and a new selection re-evaluates against the last scroll.
 * navigationMode is read on every emission, so a mode change applies at the next event. Each
 * emission also refreshes markers when the selection is CLEARED and hides the selection's marker
 * when it is STARTED.
 */
package com.lanvivan.reader.book.feature.contextmenu

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.ignore
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.viewmodel.ContextMenuViewModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers

/**
 * Posts the context menu selection to [ContextMenuViewModel].
 *
 * It combines the selection actions with the scroll changes and, when the scroll is confirmed, calls
 * [handleSelectionAction] which either posts the held selection or posts an empty selection.
 *
 * The decision depends on the [BookReaderSettings.NavigationMode] of current book and
 * whether current selection is considered offscreen with [isSelectionOffscreen].
 */
internal class ContextMenuManager(
    private val contextMenuViewModel: ContextMenuViewModel,
    private val metrics: ReaderViewMetrics,
    private val navigationMode: () -> BookReaderSettings.NavigationMode
) {

    private var actionsDisposable by disposableDelegate()

    fun bindTo(
        selectionActionModel: SelectionActionModel,
        viewScrollViewModel: ViewScrollViewModel,
        markersManager: MarkersManager
    ) {
        val states = Flowable.defer { selectionActionModel.observeState() }

        // distinctUntilChanged drops a scroll equal to the previous one, so repeated identical
        // scrolls don't re-post the same selection.
        val scrolls = Flowable.defer { viewScrollViewModel.observeScrolls() }
            .subscribeOn(Schedulers.computation())
            .distinctUntilChanged()

        actionsDisposable = states.combineLatest(scrolls)
            .subscribeOn(Schedulers.computation())
            .subscribe { (actionToState, viewScroll) ->
                if (viewScroll.isConfirmed) {
                    handleSelectionAction(navigationMode(), actionToState)
                } else {
                    // An unconfirmed scroll always posts an empty selection, whatever the
                    // selection action is.
                    showEmptySelection()
                }

                // These marker side effects run whether or not the scroll was confirmed.
                val (action, state) = actionToState
                when (action) {
                    SelectionActionModel.Action.CLEARED -> {
                        markersManager.refreshMarkers()
                    }
                    SelectionActionModel.Action.STARTED -> {
                        // Nothing is hidden when STARTED arrives with a null state.
                        state?.let { markersManager.hideMarker(state.cfi) }
                    }
                    else -> ignore()
                }
            }
    }

    fun unbind() {
        actionsDisposable = null
    }

    private fun showEmptySelection() {
        contextMenuViewModel.postContextMenuSelection(ContextMenuSelection.getEmpty())
    }

    private fun isSelectionOffscreen(
        selectionState: SelectionState,
        navigationMode: BookReaderSettings.NavigationMode
    ) = when (navigationMode) {
        // PAGING checks against horizontal page bounds and SCROLL against vertical ones; the when
        // covers both modes with no else.
        BookReaderSettings.NavigationMode.PAGING -> isOffscreenHorizontal(selectionState)
        BookReaderSettings.NavigationMode.SCROLL -> isOffscreenVertical(selectionState)
    }

    private fun isOffscreenHorizontal(selectionState: SelectionState): Boolean {
        // Example: scrollX 1000 and pageWidth 500 give bounds 1000..1500. A start at x 1400 with
        // an end at x 1600 overlaps the page and counts as on screen, while a start at x 1600
        // counts as offscreen.
        val leftBound = metrics.scrollX
        val rightBound = leftBound + metrics.pageWidth
        val startInBounds = selectionState.startPoint?.point?.x?.let { it <= rightBound } ?: false
        val endInBounds = selectionState.endPoint?.point?.x?.let { it >= leftBound } ?: false

        // The selection is offscreen when either test fails, and a missing start or end point
        // counts as a failed test.
        return !startInBounds || !endInBounds
    }

    private fun isOffscreenVertical(selectionState: SelectionState): Boolean {
        val topBound = metrics.scrollY
        val bottomBound = topBound + metrics.pageHeight
        val startInBounds = selectionState.startPoint?.point?.y?.let { it <= bottomBound } ?: false
        val endInBounds = selectionState.endPoint?.point?.y?.let { it >= topBound } ?: false

        return !startInBounds || !endInBounds
    }

    private fun handleSelectionAction(
        navigationMode: BookReaderSettings.NavigationMode,
        actionToState: Pair<SelectionActionModel.Action, SelectionState?>
    ) {
        val (action, selectionState) = actionToState
        // && binds tighter than ||, so the empty selection is posted for any non-HOLD action, or
        // for a HOLD whose non-null state is offscreen.
        if (action != SelectionActionModel.Action.HOLD || selectionState != null && isSelectionOffscreen(selectionState, navigationMode)) {
            showEmptySelection()
        } else {
            requireNotNull(selectionState) { "selection state must not be noll when selection is held" }
            // For a non-null state to reach here it passed the offscreen check, which fails on a
            // missing point, so both points are non-null. That lets the requireNotNull calls in
            // toContextMenuSelection pass.
            postSelection(selectionState.toContextMenuSelection())
        }
    }

    private fun postSelection(selection: ContextMenuSelection) {
        contextMenuViewModel.postContextMenuSelection(selection)
    }

    private fun SelectionState.toContextMenuSelection() = ContextMenuSelection(
        startPoint = requireNotNull(startPoint) { "start point is required" },
        endPoint = requireNotNull(endPoint) { "end point is required" },
        cfi = cfi,
        content = content,
        marker = marker
    )
}
