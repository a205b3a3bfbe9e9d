/*
 * Holds loading states in a behavior relay, so a new subscriber first gets the latest posted state
 * and then every later one.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class BookInitialLoadingViewModelImpl : BookLoadingViewModel {

    private val relay = BehaviorRelay.create<BookLoadingViewModel.LoadingState>()

    override fun postLoadingState(state: BookLoadingViewModel.LoadingState) {
        relay.accept(state)
    }

    override fun observeLoadingState(): Flowable<BookLoadingViewModel.LoadingState> {
        // BUFFER keeps every state a slow subscriber has not requested yet.
        return relay.toFlowable(BackpressureStrategy.BUFFER)
    }

}
