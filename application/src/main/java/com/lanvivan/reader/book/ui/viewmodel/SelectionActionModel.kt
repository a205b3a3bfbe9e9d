package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.selection.SelectionState
import io.reactivex.Flowable

/**
 * Stream of selection actions, each with the selection state it concerns (none for CLEARED).
 */
interface SelectionActionModel {

    enum class Action {
        HOLD,
        STARTED,
        CHANGED,
        CLEARED
    }

    val last: Pair<Action, SelectionState?>?

    fun observeState(): Flowable<Pair<Action, SelectionState?>>

    fun notifyHold(state: SelectionState)

    fun notifyStarted(state: SelectionState)

    fun notifyChanged(state: SelectionState)

    fun notifyCleared()
}
