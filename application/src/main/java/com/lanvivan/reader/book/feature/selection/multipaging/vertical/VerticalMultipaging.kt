/*
 * Scrolls the page vertically while a text selection is dragged near its top or bottom edge. Edge
 * callbacks from the side detector start a loop that locks selection, scrolls one step, extends
 * the selection to the last touch point and repeats. Centre callbacks and the end of the gesture
 * unlock selection again. The selection model's stream gates all of this through movementActive,
 * and the state field keeps a second loop from starting while one runs.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.vertical

import android.graphics.Point
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.selection.SelectionLocker
import com.lanvivan.reader.book.feature.selection.multipaging.IMultipaging
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingViewBehavior
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.side.VerticalSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.side.VerticalSideDetectorListener
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class VerticalMultipaging(
        selectionActionModel: SelectionActionModel,
        private val scroller: MultipagingViewBehavior.VerticalPagingViewBehavior,
        private val selectionLocker: SelectionLocker,
        private val createSelectionCompletable: (Point) -> Completable,
        override val sideDetector: VerticalSideDetector
) : IMultipaging {
    companion object {
        private const val TAG = "VerticalMultipaging"
    }

    enum class State {
        IDLE,
        SCROLLING
    }

    /**
     * Volatile because Rx callbacks write it, and those can run on other threads than the detector
     * callbacks that read it.
     */
    @Volatile
    private var state = State.IDLE

    /**
     * The latest edge point, read on every loop pass. cancelMovement clears it, so a loop still
     * running then fails at its next selection step, and that error path unlocks and resets to
     * IDLE.
     */
    private var lastPoint: Point? = null

    private var selectionActionModelDisposable by disposableDelegate()
    private var scrollerDisposable by disposableDelegate()

    /**
     * True only while the model reports STARTED or CHANGED with a non-null, unfinished state.
     * Otherwise edge callbacks start nothing.
     */
    private var movementActive: Boolean = false
    private val touchDetectorListener = object : VerticalSideDetectorListener {
        override fun onTopSide(point: Point) {
            lastPoint = point

            // The IDLE check keeps a second scroll loop from stacking on one that is already
            // running.
            if (state == State.IDLE && movementActive) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "onTopSide(): ", null)
                }

                // Lock first, mark SCROLLING once the lock completes, then loop. Any error,
                // including a missing lastPoint, unlocks and returns to IDLE. Disposal only resets
                // state.
                scrollerDisposable =
                        selectionLocker.lock()
                                .doOnComplete { state = State.SCROLLING }
                                .andThen(
                                        createScrollCompletable(forward = false)
                                                .doOnDispose { state = State.IDLE }
                                )
                                .onErrorResumeNext { selectionLocker.unlock().doOnComplete { state = State.IDLE } }
                                .subscribe()
            }
        }

        override fun onCenter(point: Point) {
            cancelMovement()
        }

        override fun onBottomSide(point: Point) {
            lastPoint = point
            if (state == State.IDLE && movementActive) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "onBottomSide(): ", null)
                }
                scrollerDisposable =
                        selectionLocker.lock()
                                .doOnSubscribe { state = State.SCROLLING }
                                .andThen(
                                        createScrollCompletable(forward = true)
                                                .doOnDispose { state = State.IDLE }
                                )
                                .onErrorResumeNext { selectionLocker.unlock().doOnComplete { state = State.IDLE } }
                                .subscribe()
            }
        }
    }

    init {
        sideDetector.setListener(touchDetectorListener)
        // Inside this lambda, state names the pair's selection state and shadows the State field.
        selectionActionModelDisposable = selectionActionModel.observeState().subscribe { (action, state) ->
            if (action == SelectionActionModel.Action.HOLD || state == null || state.isOver) cancelMovement()

            // Example: HOLD runs cancelMovement while movementActive still holds its earlier true
            // value, so a running loop can be unlocked, and only then sets it false.
            movementActive =
                    action in arrayOf(SelectionActionModel.Action.STARTED, SelectionActionModel.Action.CHANGED) &&
                    state != null &&
                    !state.isOver
        }
    }

    private fun cancelMovement() {
        lastPoint = null
        // Unlocks only when a loop was started and the gesture is still active. After release
        // nothing is unlocked here.
        if (state == State.SCROLLING && movementActive) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cancelMovement(): ", null)
            }
            // Reassigning replaces the scroll-loop subscription with the unlock subscription.
            scrollerDisposable =
                    selectionLocker.unlock()
                            .doOnComplete { state = State.IDLE }
                            .subscribe()
        }
    }

    /**
     * Each pass scrolls one step on the main thread, moves to computation, then extends the
     * selection. repeat() resubscribes without end, so the loop stops only by disposal or error.
     */
    private fun createScrollCompletable(forward: Boolean): Completable {
        return (if (forward)
                    scroller.scrollDown()
                else
                    scroller.scrollUp())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .andThen(deferSelectionCompletable())
                .repeat()
    }

    /**
     * defer rebuilds the selection step on each pass, so it uses the current lastPoint rather than
     * one captured when the loop was built.
     */
    private fun deferSelectionCompletable(): Completable {
        return Completable.defer { requireSelectionCompletable() }
    }

    private fun requireSelectionCompletable(): Completable {
        return lastPoint?.let(createSelectionCompletable) ?: throw IllegalStateException("selection point is required")
    }

    /**
     * movementActive goes false before the scroll subscription is dropped, so callbacks cannot
     * restart it. The state is read before clearing, since clearing may reset it to IDLE through
     * doOnDispose.
     */
    override fun release() {
        selectionActionModelDisposable = null
        movementActive = false

        val wasScrolling = state == State.SCROLLING
        scrollerDisposable = null
        if (wasScrolling) selectionLocker.unlock().subscribe()

        state = State.IDLE
        lastPoint = null
    }
}
