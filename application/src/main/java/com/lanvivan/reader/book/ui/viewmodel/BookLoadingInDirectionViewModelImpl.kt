/*
 * Turns each show call into one DirectionLoadingStateInfo and pushes it through a publish relay,
 * which observeStates exposes as a Flowable. Error and loading states carry a direction and an
 * Offset built from the two coordinates, errors add the message resource, and content carries only
 * the navigation mode. Nothing is stored, so a subscriber sees only states posted after it
 * subscribes.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel.DirectionLoadingStateInfo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class BookLoadingInDirectionViewModelImpl : BookLoadingInDirectionViewModel {

    /**
     * A publish relay keeps no last value and never errors or completes, so a subscriber added
     * after a show call misses that state, unlike the replaying relay in
     * BookInitialLoadingViewModelImpl.
     */
    private val stateRelay = PublishRelay.create<DirectionLoadingStateInfo>()

    override fun showBackwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode) {
        // For example, showBackwardError(0, 120, res, mode) emits ERROR with BACKWARD, Offset(0,
        // 120), messageRes res and that mode.
        val info = DirectionLoadingStateInfo(
                state = BookLoadingInDirectionViewModel.State.ERROR,
                direction = BookLoadingInDirectionViewModel.Direction.BACKWARD,
                offset = BookLoadingInDirectionViewModel.Offset(offsetX, offsetY),
                messageRes = messageRes,
                navigationMode = navigationMode
        )
        stateRelay.accept(info)
    }

    override fun showForwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode) {
        val info = DirectionLoadingStateInfo(
                state = BookLoadingInDirectionViewModel.State.ERROR,
                direction = BookLoadingInDirectionViewModel.Direction.FORWARD,
                offset = BookLoadingInDirectionViewModel.Offset(offsetX, offsetY),
                messageRes = messageRes,
                navigationMode = navigationMode
        )
        stateRelay.accept(info)
    }

    override fun showForwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode) {
        // Loading leaves messageRes at its null default.
        val info = DirectionLoadingStateInfo(
                state = BookLoadingInDirectionViewModel.State.LOADING,
                direction = BookLoadingInDirectionViewModel.Direction.FORWARD,
                offset = BookLoadingInDirectionViewModel.Offset(offsetX, offsetY),
                navigationMode = navigationMode
        )
        stateRelay.accept(info)
    }

    override fun showBackwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode) {
        val info = DirectionLoadingStateInfo(
                state = BookLoadingInDirectionViewModel.State.LOADING,
                direction = BookLoadingInDirectionViewModel.Direction.BACKWARD,
                offset = BookLoadingInDirectionViewModel.Offset(offsetX, offsetY),
                navigationMode = navigationMode
        )
        stateRelay.accept(info)
    }

    override fun showContent(navigationMode: BookReaderSettings.NavigationMode) {
        // CONTENT leaves direction and offset null, so it does not say which side finished
        // loading.
        val info = DirectionLoadingStateInfo(
                state = BookLoadingInDirectionViewModel.State.CONTENT,
                navigationMode = navigationMode
        )
        stateRelay.accept(info)
    }

    override fun observeStates(): Flowable<BookLoadingInDirectionViewModel.DirectionLoadingStateInfo> {
        // BUFFER holds every posted state for a slow subscriber instead of dropping any.
        return stateRelay.toFlowable(BackpressureStrategy.BUFFER)
    }

}
