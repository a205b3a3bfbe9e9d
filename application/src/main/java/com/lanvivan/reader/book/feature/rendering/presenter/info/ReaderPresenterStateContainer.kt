/*
 * Tracks the latest ReaderPresenterState emitted by a ReaderPresenter and lets subclasses react to
 * each change. bindTo subscribes to the presenter's stream. On each emission the stored state is
 * read as the old value and replaced, then onStateChanged gets both values, so a subclass calling
 * getState() inside the callback already sees the new state. unbind drops the subscription holder
 * and clears the stored state.
 */
package com.lanvivan.reader.book.feature.rendering.presenter.info

import com.lanvivan.common.disposableDelegate
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import io.reactivex.disposables.Disposable

/**
 * Common class for classes
 * For showing [ReaderPresenterState]
 */
abstract class ReaderPresenterStateContainer {

    private var presenterStateDisposable: Disposable? by disposableDelegate()
    private var state: ReaderPresenterState? = null

    /**
     * Bind to [ReaderPresenter] and listen [ReaderPresenterState] changes
     */
    fun bindTo(presenter: ReaderPresenter) {
        presenterStateDisposable = presenter.observeChunks().subscribe { newState ->
            val oldState = getState()
            setState(newState)
            onStateChanged(oldState, newState)
        }
    }

    /**
     * Unbind from [ReaderPresenter]
     */
    open fun unbind() {
        presenterStateDisposable = null
        // Clearing the state means the first emission after a later bindTo reports a null old
        // state.
        this.state = null
    }

    /**
     * Do something on change state
     */
    protected open fun onStateChanged(old: ReaderPresenterState?, new: ReaderPresenterState) = Unit

    protected fun setState(state: ReaderPresenterState?) {
        this.state = state
    }

    protected fun getState(): ReaderPresenterState? = this.state
}
