/*
 * Declares the initial loading contract: callers post Start, Finished or an Error carrying a
 * message resource, and observers receive them.
 */
package com.lanvivan.reader.book.ui.viewmodel

import io.reactivex.Flowable

interface BookLoadingViewModel {

    sealed class LoadingState {
        object Start : LoadingState()
        object Finished: LoadingState()
        class Error(val messageRes: Int): LoadingState()

    }

    fun postLoadingState(state: LoadingState)

    fun observeLoadingState(): Flowable<LoadingState>

}
