/*
 * Each retry emits Unit through a publish relay, reaching only current subscribers.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class BookLoadingRetryViewModelImpl : BookLoadingRetryViewModel {

    private val retryRelay = PublishRelay.create<Unit>()

    override fun observeRetries(): Flowable<Unit> {
        // DROP discards retries that arrive while the subscriber has no outstanding request.
        return retryRelay.toFlowable(BackpressureStrategy.DROP)
    }

    override fun retry() {
        retryRelay.accept(Unit)
    }

}
