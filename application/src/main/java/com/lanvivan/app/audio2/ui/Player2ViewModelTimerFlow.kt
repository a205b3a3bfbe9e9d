/*
 * Turns an upstream flow into timer view states by collecting it through the timer collector,
 * which is given no view model.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.audio2.ui.timer.TimerViewState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelTimerFlow<T>(
  private val upstream: Flow<T>,
) : Flow<TimerViewState> {
  public override suspend fun collect(collector: FlowCollector<TimerViewState>) {
    upstream.collect(Player2ViewModelTimerCollector(collector))
  }
}
