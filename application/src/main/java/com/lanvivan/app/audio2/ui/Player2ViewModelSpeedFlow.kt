/*
 * Wraps an upstream flow so that every collection runs through the speed collector and yields
 * speed view states.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelSpeedFlow<T>(
  private val upstream: Flow<T>,
) : Flow<SpeedViewState> {
  public override suspend fun collect(collector: FlowCollector<SpeedViewState>) {
    upstream.collect(Player2ViewModelSpeedCollector(collector))
  }
}
