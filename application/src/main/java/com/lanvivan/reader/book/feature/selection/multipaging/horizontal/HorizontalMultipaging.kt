/*
 * Turns pages while a text selection handle is held against a horizontal screen edge, then
 * restores the selection on the new page. Side events from the HorizontalSideDetector start a left
 * or right move only while the selection is active, and a CENTER event cancels a move still in
 * progress. Updates from SelectionActionModel record which handle is dragged and whether the
 * selection is active or over; these flags gate the moves and stop them repeating. Each move walks
 * State from IDLE through START_TRANSITION, TRANSITION and START_IDLE back to IDLE, holding the
 * selection lock while the page turns. release() clears the three subscriptions and undoes a held
 * lock.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.horizontal

import android.graphics.Point
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.selection.SelectionLocker
import com.lanvivan.reader.book.feature.selection.multipaging.IMultipaging
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingViewBehavior
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.side.HorizontalSideDetector
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class HorizontalMultipaging(
    selectionActionModel: SelectionActionModel,
    private val scroller: MultipagingViewBehavior.HorizontalPagingViewBehavior,
    private val selectionLocker: SelectionLocker,
    private val createSelectionCompletable: (point: Point) -> CompletableSource,
    override val sideDetector: HorizontalSideDetector
) : IMultipaging {

    /**
     * True only while the latest action is STARTED or CHANGED; side events are dropped otherwise,
     * and a running move stops repeating.
     */
    private var selectionActive = false
    /**
     * Mirrors state.isOver; a null state counts as not stopped.
     */
    private var selectionStopped = false

    /**
     * Null when there is no active selection.
     */
    private var selector: Selector? = null

    /**
     * Written from both the computation and main threads; startMove* acts only in IDLE, so a
     * second move cannot start while one runs.
     */
    @Volatile
    private var state: State = State.IDLE

    /**
     * True from a completed lock() until the matching unlock; release() relies on it to unlock.
     */
    @Volatile
    private var locked = false

    private var selectionActionModelDisposable by disposableDelegate()
    private var scrollerDisposable by disposableDelegate()
    private var sideDetectorDisposable by disposableDelegate()

    init {
        sideDetectorDisposable = sideDetector.observeSides()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .filter { selectionActive }
                .subscribe {
                    // Any other side leaves a running move untouched.
                    when (it.side) {
                        HorizontalSideDetector.Side.LEFT_TOP -> startMoveLeft(it.point)
                        HorizontalSideDetector.Side.RIGHT_BOTTOM -> startMoveRight(it.point)
                        HorizontalSideDetector.Side.CENTER -> cancelMovement()
                        else -> {
                        }
                    }
                }

        // Selector becomes START when the active state's startPoint is active, END when it is not,
        // and null for a null or inactive state; for example, an active state with an inactive
        // startPoint gives END.
        selectionActionModelDisposable = selectionActionModel.observeState()
                .subscribe { streamActionAndState ->
                    streamActionAndState
                            .let { (action, state) ->

                                selector = state
                                        ?.takeIf { it.isActive }
                                        ?.let { it.startPoint!!.isActive }
                                        ?.let { if (it) Selector.START else Selector.END }

                                // HOLD, a missing state or a finished selection all stop a page
                                // turn that is still cancellable.
                                if (action == SelectionActionModel.Action.HOLD || state == null || state.isOver) cancelMovement()

                                selectionActive =
                                        action in arrayOf(SelectionActionModel.Action.STARTED, SelectionActionModel.Action.CHANGED)

                                selectionStopped = state?.isOver ?: false
                            }
                }
    }

    /**
     * The unlock is subscribed without waiting for its result before the flags are reset.
     */
    override fun release() {
        selectionActionModelDisposable = null
        scrollerDisposable = null
        sideDetectorDisposable = null

        if (locked) {
            locked = false
            selectionLocker.unlock().subscribe()
        }

        selectionActive = false
        selectionStopped = false

        state = State.IDLE
    }

    private fun cancelMovement() {
        // From START_IDLE onward, the scroll and unlock already under way finish on their own.
        if (state !in arrayOf(State.START_TRANSITION, State.TRANSITION)) return

        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "HorizontalMultipaging", "cancelMovement()", null)
        }

        // START_IDLE is set on subscribe, so no new move starts until the unlock completes and
        // sets IDLE.
        scrollerDisposable = scroller.stepSelection()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .doOnSubscribe {
                    state = State.START_IDLE
                }
                .andThen(
                        selectionLocker.unlock()
                                .doOnComplete { locked = false; state = State.IDLE }
                )
                .subscribe()
    }

    /**
     * Deferring builds the timer at subscription, so each repeat gets a fresh timer.
     */
    private fun createDelay(delay: Long) = Completable.defer { createTimer(delay) }
    private fun createTimer(delay: Long) = Completable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation())

    /**
     * A CENTER event during this wait reaches cancelMovement, because state is already
     * START_TRANSITION.
     */
    private fun preMoveDelay() = createDelay(1_200)
    private fun noDelay() = createDelay(0)

    // After a delay, turns the page with the selection locked, then restores the selection at the point;
    // repeats while the selection is being dragged.
    private fun startMoveLeft(point: Point) {
        // Local snapshot for the check; repeatUntil reads the live field through this.
        val selectionStopped = selectionStopped
        // Example: with the selection over and the END handle active, a left move may start but a
        // right one may not; while the selection is not over, either direction may start.
        val canProcess =
                selectionActive && (!selectionStopped || (selectionStopped && selector == Selector.END))
        if (state == State.IDLE && canProcess) {
            // Repeats after each completion until the selection is inactive or over; if it is
            // already over, the move runs once.
            scrollerDisposable = createMoveLeft(point)
                    .repeatUntil { !selectionActive || this.selectionStopped }
                    .subscribe()
        }
    }

    // After a delay, turns the page with the selection locked, then restores the selection at the point;
    // repeats while the selection is being dragged.
    private fun startMoveRight(point: Point) {
        val selectionStopped = selectionStopped
        val canProcess = selectionActive && (!selectionStopped || (selectionStopped && selector == Selector.START))
        if (state == State.IDLE && canProcess) {
            scrollerDisposable = createMoveRight(point)
                    .repeatUntil { !selectionActive || this.selectionStopped }
                    .subscribe()
        }
    }

    /**
     * Defer rebuilds the chain on each repeat, so lock, page turn and
     * createSelectionCompletable(point) run anew each time.
     */
    private fun createMoveLeft(point: Point) = Completable.defer { buildMoveLeft(point) }

    /**
     * Page and scroll steps hop to the main thread, while the lock and state updates run on
     * computation.
     */
    private fun buildMoveLeft(point: Point): Completable {
        return preMoveDelay()
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe {
                    state = State.START_TRANSITION
                }
                .andThen(selectionLocker.lock().doOnComplete { locked = true })
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(scroller.turnPageRight().doOnComplete { state = State.TRANSITION })
                .observeOn(Schedulers.computation())
                .andThen(noDelay().doOnComplete { state = State.START_IDLE })
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(scroller.scrollToEnd())
                .observeOn(Schedulers.computation())
                .andThen(selectionLocker.unlock().doOnComplete { locked = false; state = State.IDLE })
                .andThen(createSelectionCompletable(point))
    }

    private fun createMoveRight(point: Point) = Completable.defer { buildMoveRight(point) }

    /**
     * Same sequence as buildMoveLeft, but with turnPageLeft and scrollToStart.
     */
    private fun buildMoveRight(point: Point): Completable {
        // Logs at ERROR priority whenever this chain is disposed.
        fun logMoveRightDispose() {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "HorizontalMultipaging", "moveRight(): dispose", null)
            }
        }

        return preMoveDelay()
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe {
                    state = State.START_TRANSITION
                }
                .andThen(selectionLocker.lock().doOnComplete { locked = true })
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(scroller.turnPageLeft().doOnComplete { state = State.TRANSITION })
                .observeOn(Schedulers.computation())
                .andThen(noDelay().doOnComplete { state = State.START_IDLE })
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(scroller.scrollToStart())
                .observeOn(Schedulers.computation())
                .andThen(selectionLocker.unlock().doOnComplete { locked = false; state = State.IDLE })
                .andThen(createSelectionCompletable(point))
                .doOnDispose { logMoveRightDispose() }
    }

    /**
     * START_IDLE marks the tail of a move or cancel: neither a new move nor a cancel is accepted
     * until IDLE.
     */
    private enum class State {
        START_IDLE,
        IDLE,
        START_TRANSITION,
        TRANSITION
    }

    private enum class Selector { START, END }

    companion object
}
