/*
 * Turns selection gestures into a stream of (Action, SelectionState) pairs held in a
 * BehaviorRelay, so new observers and the last property see the latest pair. Callers report hold,
 * start, change and clear, and each report that gets through is logged at verbose priority and
 * then published. After a hold, a 200 ms timer suppresses change reports. A change is also dropped
 * when its start and end points match the last published state. Clearing resets the remembered
 * state to null.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SelectionActionModelImpl : SelectionActionModel {

    private val debounceMillis = 200L

    private var lastState: SelectionState? = null
    /**
     * Set when the timer is subscribed on the caller's thread and reset when it finishes on
     * RxJava's computation scheduler, then read in notifyChanged, so it is volatile to be seen
     * across threads.
     */
    @Volatile
    private var ignoringChanges: Boolean = false
    private var shouldIgnoreSelectionChangingDisposable: Disposable? by disposableDelegate()
    private val stateRelay = BehaviorRelay.create<Pair<SelectionActionModel.Action, SelectionState?>>()
    private val stateFlowable = stateRelay
        .toFlowable(BackpressureStrategy.LATEST)

    override fun observeState() = stateFlowable

    /**
     * Returns the pair most recently published, or null before the first report.
     */
    override val last: Pair<SelectionActionModel.Action, SelectionState?>?
        get() = stateRelay.value

    override fun notifyHold(state: SelectionState) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "notifyHold(): state = $state", null)
        }
        stateRelay.accept(SelectionActionModel.Action.HOLD to state)
        // A copy is kept as the comparison baseline, so reassigning fields on the caller's object
        // does not alter it.
        lastState = state.copy()
        // Example: a change reported 150 ms after a hold is dropped, while one reported at 250 ms
        // is compared against the held state.
        val observable = Observable.timer(debounceMillis, TimeUnit.MILLISECONDS)
        // Selection changes are ignored while the hold timer runs
        setDisposable(null)
        setDisposable(
            observable
                .doOnSubscribe { ignoringChanges = true }
                .doFinally { ignoringChanges = false }
                .subscribe()
        )
    }

    override fun notifyStarted(state: SelectionState) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "notifyStarted(): state = $state", null)
        }
        stateRelay.accept(SelectionActionModel.Action.STARTED to state)
        lastState = state.copy()
    }

    override fun notifyChanged(state: SelectionState) {
        // A state whose start and end equal the last published ones is dropped, even if its other
        // fields differ.
        if (!ignoringChanges && isStateChanged(state, lastState)) {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "notifyChanged(): state = $state", null)
            }
            stateRelay.accept(SelectionActionModel.Action.CHANGED to state)
            lastState = state.copy()
        }
    }

    override fun notifyCleared() {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "notifyCleared()", null)
        }
        setDisposable(null)
        // With a null baseline, the next notifyChanged publishes unless its start and end points
        // are both null.
        lastState = null
        // Cleared pairs carry a null state, which is why the pair's second element is nullable.
        stateRelay.accept(SelectionActionModel.Action.CLEARED to null)
    }

    private fun setDisposable(disposable: Disposable?) {
        shouldIgnoreSelectionChangingDisposable = disposable
    }

    /**
     * Compares only startPoint and endPoint through equals; a null previous state makes each side
     * compare against null.
     */
    private fun isStateChanged(current: SelectionState, state: SelectionState?): Boolean {
        return current.startPoint != state?.startPoint || current.endPoint != state?.endPoint
    }

    companion object {
        private const val TAG = "SelectionActionModel"
    }
}
