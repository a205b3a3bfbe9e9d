/*
 * Gathers many small view-model contracts into one object, so screen parts sharing a
 * CommonViewModel instance share the same streams. Each contract is backed by one private delegate
 * created with the object, and each member here forwards to it without adding state or logic. Data
 * goes in through post, set, show and notify calls and comes out through the observe calls of the
 * same delegate, so a producer and a consumer meet only if they hold the same CommonViewModel.
 */
package com.lanvivan.reader.book.ui.viewmodel

import android.graphics.Point
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.marker.model.Markers
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.feature.selection.model.Selection
import com.lanvivan.reader.book.feature.selection.model.Selectors
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import io.reactivex.Flowable

class CommonViewModel :
        // scrolling view model
        ViewScrollViewModel,
        // initial loader view model
        BookLoadingViewModel,
        BookPageRequestViewModel,
        BookPagesViewModel,
        MarkerViewModel,
        SelectionViewModel,
        ScrollingViewContentLoadingViewModel,
        ContextMenuViewModel,
        MediaElementsViewModel,
        SelectionActionModel,
        BookLoadingInDirectionViewModel,
        BookLoadingRetryViewModel,
        TurnPageViewModel {

    /**
     * Delegates are vals created with each CommonViewModel, so a subscription taken early stays
     * attached to the same stream for this object's lifetime.
     */
    private val scrollChanges = ScrollChangesViewModel()
    private val initialLoading = BookInitialLoadingViewModelImpl()
    private val pageRequest = BookPageRequestViewModelImpl()
    private val pagesState = BookPagesViewModelImpl()
    private val markers = MarkerViewModelImpl()
    private val selection = SelectionViewModelImpl()
    private val scrollingContentLoading = ScrollingViewContentLoadingViewModelImpl()
    private val contextMenu = ContextMenuViewModelImpl()
    private val mediaElements = MediaElementsViewModelImpl()
    private val selectionAction = SelectionActionModelImpl()
    private val loadingInDirection = BookLoadingInDirectionViewModelImpl()
    private val loadingRetry = BookLoadingRetryViewModelImpl()
    private val turnPage = TurnPageViewModelImpl()


    //region ViewScrollViewModel
    fun postScrollChange(scrollChangedInfo: BookReaderView.ScrollChangedInfo) {
        // Not declared by ViewScrollViewModel, since it has no override, so publishing a scroll
        // needs a CommonViewModel reference.
        scrollChanges.publishScroll(scrollChangedInfo)
    }
    override fun observeScrolls() = scrollChanges.observeScrolls()
    override fun getScrollInfo() = scrollChanges.getScrollInfo()
    //endregion

    //region BookLoadingViewModel
    override fun postLoadingState(state: BookLoadingViewModel.LoadingState) {
        // Goes to the behavior relay in BookInitialLoadingViewModelImpl, so the latest state is
        // replayed to later observeLoadingState subscribers.
        initialLoading.postLoadingState(state)
    }
    override fun observeLoadingState() = initialLoading.observeLoadingState()
    //endregion

    override fun setMarkers(markers: Markers) {
        // this.markers is needed because the parameter shadows the delegate field of the same
        // name.
        this.markers.setMarkers(markers)
    }

    override fun observeMarkers() = markers.observeMarkers()

    /**
     * observeSelections and observeSelectionResets override nothing, so only callers holding
     * CommonViewModel reach them; the resets stream is the delegate's observeSelectors.
     */
    fun observeSelections() = selection.observeSelections()

    fun observeSelectionResets() = selection.observeSelectors()

    override fun clearSelection() = selection.clearSelection()

    /**
     * this.selection picks the delegate field over the parameter named selection.
     */
    override fun setSelection(selection: Selection) = this.selection.setSelection(selection)

    override fun setSelectors(selectors: Selectors) = selection.setSelectors(selectors)

    override fun clearMarkers() = markers.clearMarkers()

    override fun observeContextMenuSelection() = contextMenu.observeContextMenuSelection()

    override fun postContextMenuSelection(contextMenuSelection : ContextMenuSelection) = contextMenu.postContextMenuSelection(contextMenuSelection)

    override fun observeContextMenuActions() = contextMenu.observeContextMenuActions()

    override fun observeContextMenuDismiss() = contextMenu.observeContextMenuDismiss()

    override fun setContextMenuSize(size: Point) = contextMenu.setContextMenuSize(size)

    /**
     * Also not an override: hands the action to the context-menu delegate's sendAction, reachable
     * only through CommonViewModel.
     */
    fun performContextMenuAction(action: ContextMenuAction) = contextMenu.sendAction(action)

    override fun setElements(elements: List<*>) = mediaElements.setElements(elements)

    override fun observeElements() = mediaElements.observeElements()

    /**
     * The selection-action members below all forward to the one SelectionActionModelImpl that also
     * serves last.
     */
    override fun observeState() = selectionAction.observeState()

    override fun notifyChanged(state: SelectionState) = selectionAction.notifyChanged(state)

    override fun notifyCleared() = selectionAction.notifyCleared()

    override fun notifyStarted(state: SelectionState) = selectionAction.notifyStarted(state)

    override fun notifyHold(state: SelectionState) = selectionAction.notifyHold(state)

    /**
     * This returns whatever pair the delegate returns, so the nullable state means what
     * SelectionActionModelImpl makes it mean.
     */
    override val last get() = selectionAction.last

    /**
     * The five show methods go to BookLoadingInDirectionViewModelImpl, whose publish relay drops
     * states for anyone not yet subscribed to observeStates.
     */
    override fun showBackwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode) {
        loadingInDirection.showBackwardLoading(offsetX, offsetY, navigationMode)
    }

    override fun showForwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode) {
        loadingInDirection.showForwardLoading(offsetX, offsetY, navigationMode)
    }

    override fun showBackwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode) {
        loadingInDirection.showBackwardError(offsetX, offsetY, messageRes, navigationMode)
    }

    override fun showForwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode) {
        loadingInDirection.showForwardError(offsetX, offsetY, messageRes, navigationMode)
    }

    override fun showContent(navigationMode: BookReaderSettings.NavigationMode) {
        loadingInDirection.showContent(navigationMode)
    }

    override fun observeStates(): Flowable<BookLoadingInDirectionViewModel.DirectionLoadingStateInfo> {
        return loadingInDirection.observeStates()
    }

    override fun observeRetries(): Flowable<Unit> {
        // Retries travel through a publish relay with DROP backpressure, so a retry with no
        // subscriber or no pending request is lost.
        return loadingRetry.observeRetries()
    }

    override fun retry() {
        loadingRetry.retry()
    }

    override fun turnPage(direction: TurnPageViewModel.Direction) {
        // Page-turn directions go to TurnPageViewModelImpl and come back out of observeDirections.
        turnPage.turnPage(direction)
    }

    override fun observeDirections(): Flowable<TurnPageViewModel.Direction> {
        return turnPage.observeDirections()
    }
}
