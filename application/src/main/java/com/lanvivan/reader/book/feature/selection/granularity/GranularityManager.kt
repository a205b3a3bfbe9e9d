/*
 * Tracks the selection granularity from a stream of selection actions, handling each one under
 * this object's lock. STARTED saves the selection state and arms a 500 ms timer that, unless
 * cancelled, moves to PHRASE and reports it through forceGranularityChangedAction. HOLD moves to
 * CHARACTER, and CLEARED goes back to WORD and forgets the state. HOLD, CLEARED and CHANGED all
 * cancel the timer. release() disposes both subscriptions.
 */
package com.lanvivan.reader.book.feature.selection.granularity

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import com.lanvivan.reader.book.webview.request.SelectionRequest
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class GranularityManager(selectionActionModel: SelectionActionModel, private val forceGranularityChangedAction: (SelectionRequest.Granularity, SelectionState) -> Unit) :
    IGranularity {
  private val secondStageDisposableDelegate = disposableDelegate()
  private val actionsDisposableDelegate = disposableDelegate()
  private var secondStageDisposable: Disposable? by secondStageDisposableDelegate
  private var actionsDisposable: Disposable? by actionsDisposableDelegate
  /**
   * Holds the state from the last STARTED; only CLEARED resets it to null.
   */
  private var selectionState: SelectionState? = null

  init {
    // Subscribes at construction, so actions are handled from then until release().
    actionsDisposable = selectionActionModel.observeState()
        .doOnNext { actionToState -> handleSelectionAction(actionToState) }
        .subscribe()
  }

  override var granularity: SelectionRequest.Granularity = SelectionRequest.Granularity.WORD
    private set

  override fun release() {
    val logger = Logger
    val priority = Logger.Priority.INFO
    if (priority >= logger.minPriority()) {
      logger.log(priority, TAG, "release()", null)
    }
    actionsDisposable?.dispose()
    secondStageDisposable?.dispose()
  }

  /**
   * Shares this instance's monitor with the timer callback, so an action and a firing timer never
   * interleave their updates.
   */
  @Synchronized
  private fun handleSelectionAction(actionToState: Pair<SelectionActionModel.Action, SelectionState?>) {
    val (action) = actionToState
    when (action) {
      SelectionActionModel.Action.STARTED            -> {
        selectionState = actionToState.second
        // switch to phrase granularity if the selection is held long enough
        secondStageDisposable = Completable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .doOnDispose {
              val logger = Logger
              val priority = Logger.Priority.DEBUG
              if (priority >= logger.minPriority()) {
                logger.log(priority, TAG, "handleSelectionAction(): disposed", null)
              }
            }
            .subscribe {
              // Example: STARTED at 0 ms with no HOLD, CHANGED or CLEARED before 500 ms reaches
              // here; a HOLD at 300 ms disposes the timer first.
              synchronized(this@GranularityManager) {
                // Skips the switch if CLEARED has already reset the state.
                val state = selectionState ?: return@subscribe
                changeGranularity(SelectionRequest.Granularity.PHRASE)
                forceGranularityChangedAction(granularity, state)
              }
            }
      }
      SelectionActionModel.Action.HOLD               -> {
        changeGranularity(SelectionRequest.Granularity.CHARACTER)
        // A timer that already fired may have set PHRASE; HOLD still overrides it with CHARACTER.
        secondStageDisposable?.dispose()
      }
      SelectionActionModel.Action.CLEARED            -> {
        changeGranularity(SelectionRequest.Granularity.WORD)
        secondStageDisposable?.dispose()
        selectionState = null
      }
      // Keeps the current granularity and the saved state.
      SelectionActionModel.Action.CHANGED            -> {
        secondStageDisposable?.dispose()
      }
      else                                           -> {
      }
    }
  }

  /**
   * Logs and assigns only on a real change, so repeating the same value does nothing.
   */
  private fun changeGranularity(newGranularity: SelectionRequest.Granularity) {
    if (newGranularity != granularity) {
      val logger = Logger
      val priority = Logger.Priority.INFO
      if (priority >= logger.minPriority()) {
        logger.log(priority, TAG, "Granularity changed: $newGranularity", null)
      }
      granularity = newGranularity
    }
  }

  companion object {
    private const val TAG = "GranularityManager"
  }
}
