/*
 * Forwards each state change of the container to at most one optional listener, so callers can
 * watch transitions without subclassing; passing null stops delivery, and a later call replaces
 * the earlier listener.
 */
package com.lanvivan.reader.book.feature.rendering.presenter.info

import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState

class ReaderPresenterStateHolder : ReaderPresenterStateContainer() {

    private var stateChangeListener: ((ReaderPresenterState?, ReaderPresenterState) -> Unit)? = null

    override fun onStateChanged(old: ReaderPresenterState?, new: ReaderPresenterState) {
        stateChangeListener?.invoke(old, new)
    }

    fun setStateChangeListener(listener: ((ReaderPresenterState?, ReaderPresenterState) -> Unit)?) {
        stateChangeListener = listener
    }
}
