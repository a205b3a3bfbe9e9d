/*
 * Forwards each page turn direction to subscribers through a PublishRelay; under DROP
 * backpressure, a direction that arrives while a subscriber has no outstanding request is
 * discarded, not queued.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class TurnPageViewModelImpl : TurnPageViewModel {

    private val directionRelay = PublishRelay.create<TurnPageViewModel.Direction>()

    override fun observeDirections(): Flowable<TurnPageViewModel.Direction> {
        return directionRelay
            .toFlowable(BackpressureStrategy.DROP)
    }

    override fun turnPage(direction: TurnPageViewModel.Direction) {
        directionRelay.accept(direction)
    }
}
