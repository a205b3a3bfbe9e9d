/*
 * Turns an upstream flow of any type into a flow of strings by collecting it through a duration
 * collector that holds the view model.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelDurationFlow<T>(
    private val upstream: Flow<T>,
    private val viewModel: Player2ViewModel
) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
    // The flow is cold, so each collect call re-collects upstream with a new collector.
    upstream.collect(Player2ViewModelDurationCollector(collector, viewModel))
  }
}
