/*
 * Exposes an upstream flow as subscription states by collecting it through a subscription-state
 * collector that holds the view model.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelSubscriptionStateFlow<T>(
    private val upstream: Flow<T>,
    private val viewModel: Player2ViewModel
) : Flow<Player2ViewModel.SubscriptionState> {
  public override suspend fun collect(collector: FlowCollector<Player2ViewModel.SubscriptionState>) {
    // A new collector is built for each collect call, and upstream is re-collected each time.
    upstream.collect(Player2ViewModelSubscriptionStateCollector(collector, viewModel))
  }
}
