/*
 * Turns each sleep timer state and its remaining time into the timer view state that the player
 * screen shows, and passes it on.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.audio2.service.timer.SleepTimer
import com.lanvivan.app.audio2.ui.timer.TimerViewState

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelTimerCollector(
    private val downstream: FlowCollector<TimerViewState>
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // A value of any other type throws on this cast.
    val it: SleepTimer.TimerStateWithTime = value as SleepTimer.TimerStateWithTime
    // Running timers show whole seconds: chapter-end truncates, others round to nearest
    val value: TimerViewState = TimerViewState(
        type = TimerViewState.Type.Companion.fromTimerState(it.state),
        timeLeftMillis = when (it.state) {
          // A disabled timer keeps its remaining time as it is.
          SleepTimer.TimerState.Disabled -> it.timeLeft
          // For example 4,999 ms shows as 4,000 ms here, while the other running states round it
          // to 5,000 ms, and 4,499 ms to 4,000 ms.
          SleepTimer.TimerState.ChapterEnd -> it.timeLeft / 1000L * 1000L
          else -> (it.timeLeft + 500L) / 1000L * 1000L
        }
    )
    downstream.emit(value)
  }
}
