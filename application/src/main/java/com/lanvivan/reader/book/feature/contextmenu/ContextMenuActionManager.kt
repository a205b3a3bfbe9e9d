/*
 * Turns context menu actions into work on the current text selection, acting only while that
 * selection is held. Actions come from ContextMenuViewModel on the main thread, and actions that
 * use a marker are dropped. Copy shares the selected text. Error looks up block text and cover
 * blocks on a background thread, then saves a note. Translate opens a note dialog whose callback
 * updates a marker and refreshes markers. Call bindTo before any action arrives, because it sets
 * the chunk supplier that Error needs; unbind clears both the supplier and the subscription.
 */
package com.lanvivan.reader.book.feature.contextmenu

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.ui.Typography
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import com.lanvivan.reader.book.ui.viewmodel.ContextMenuViewModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import com.lanvivan.reader.book.webview.model.result.MarkersResult
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

/**
 * Handles the [ContextMenuAction]s coming from the context menu for the currently held selection:
 * copy, translate and error actions. After an action is handled, the selection is cleared.
 */
internal class ContextMenuActionManager(
    private val document: Document,
    private val selectionManager: SelectionManager,
    private val selectionActionModel: SelectionActionModel,
    private val applicationFeatureBridge: ApplicationFeatureBridge,
    private val markersManager: MarkersManager
) {

    /**
     * Set in bindTo as a lambda, so the presenter's chunk is read when an action is handled, not
     * when binding happens; it is null before bindTo and after unbind.
     */
    private var chunkSupplier: (() -> Chunk?)? = null

    private var contextMenuActionDisposable by disposableDelegate()

    fun bindTo(presenter: ReaderPresenter, contextMenuViewModel: ContextMenuViewModel) {
        chunkSupplier = { presenter.chunk }
        // defer calls observeContextMenuSelection only on subscription. All the work happens in
        // doOnNext, so subscribe takes no handlers.
        contextMenuActionDisposable =
            Flowable.defer { contextMenuViewModel.observeContextMenuSelection() }
                .observeOn(AndroidSchedulers.mainThread())
                .filter { action -> !action.usesMarker }
                .doOnNext { action ->
                    val (selectionAction, selectionState) = selectionActionModel.last ?: return@doOnNext
                    // The action is dropped if there is no last selection action, if that action
                    // is anything other than HOLD, or if the held state is null.
                    if (selectionAction != SelectionActionModel.Action.HOLD || selectionState == null) return@doOnNext
                    handleContextMenuAction(action, selectionState)
                }
                .subscribe()
    }

    fun unbind() {
        chunkSupplier = null
        contextMenuActionDisposable = null
    }

    private fun handleContextMenuAction(
        contextMenuAction: ContextMenuAction,
        selectionState: SelectionState
    ) {
        // Copy always counts as handled through let. Error and Translate return true right after
        // starting async work, so the selection is cleared before that work finishes. Any other
        // action returns false and leaves the selection in place.
        val isHandled = when (contextMenuAction) {
            is ContextMenuAction.Copy -> applicationFeatureBridge.shareQuote(selectionState.content).let { true }
            is ContextMenuAction.Error -> handleErrorContextAction(selectionState)
            is ContextMenuAction.Translate -> handleTranslateAction(selectionState)
            else -> false
        }
        if (isHandled) {
            selectionManager.clearSelection()
        }
    }

    private fun handleErrorContextAction(selectionState: SelectionState): Boolean {
        val cfi = selectionState.cfi
        val content = selectionState.content
        val resourceProvider = document.resourceProvider
        // If the manager is unbound, error() throws IllegalStateException synchronously, before
        // anything is subscribed. Otherwise the block text is resolved on the computation
        // scheduler. It is then paired with the cover blocks found for that result, and the pair
        // is delivered to the main thread for saveNote.
        resourceProvider.getBlocksTextForCfi(
            cfi = cfi,
            blocks = (chunkSupplier?.invoke() ?: error(CHUNKSUPPLIER_ERROR_MESSAGE)).blocks
        )
            .subscribeOn(Schedulers.computation())
            .flatMap { lanvivanCfi ->
                Single.just(lanvivanCfi)
                    .zipWith(resourceProvider.getCoverBlocksByCfi(lanvivanCfi))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (lanvivanCfi, coverBlocks) ->
                applicationFeatureBridge.saveNote(content, lanvivanCfi, coverBlocks)
            }) { error ->
                val logger = Logger.instance
                val priority = Logger.Priority.ERROR
                // The failure is logged only when ERROR is at or above the logger's minimum
                // priority; otherwise it is dropped silently.
                if (priority >= logger.minPriority) {
                    logger.log(priority, "ContextMenuActionManager", "handleErrorContextAction()", error)
                }
            }

        // Returns true once the lookup has started, so the selection is cleared even if saving the
        // note later fails.
        return true
    }

    private fun handleTranslateAction(selectionState: SelectionState): Boolean {
        val cfi = selectionState.cfi
        val content = selectionState.content
        val progress = selectionState.progress
        val marker = selectionState.marker
        val bookSettings = BookReaderSettings
        // Typography is built from the global reader settings as they are when the action is
        // handled.
        val typography = Typography(bookSettings.fontSize, bookSettings.lineHeight.value, bookSettings.fontFamily)
        val rectPosition = MarkersResult.MarkerPosition(selectionState.rects)
        // This is captured before the dialog opens, so the callback uses the chunk from action
        // time. Unlike the Error path, a null chunk is passed on here rather than thrown.
        val chunk = chunkSupplier?.invoke()

        // Show dialog, on callback save content and refresh markers.
        applicationFeatureBridge.showNoteDialog(content, cfi, progress, typography) { noteContent ->
            markersManager.updateMarkerWithDefaults(marker?.uuid, noteContent, rectPosition, translation = true, chunk = chunk)
                .subscribe({ markersManager.refreshMarkers() }) { error ->
                    val logger = Logger.instance
                    val priority = Logger.Priority.ERROR
                    if (priority >= logger.minPriority) {
                        logger.log(priority, "ContextMenuActionManager", "handleContextMenuAction()", error)
                    }
                }
        }

        return true
    }

    companion object {

        private const val CHUNKSUPPLIER_ERROR_MESSAGE = "Must be bound to presenter before calling handleContextMenuAction()"
    }
}
