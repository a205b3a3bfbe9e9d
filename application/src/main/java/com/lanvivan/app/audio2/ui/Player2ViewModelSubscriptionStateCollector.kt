/*
 * Answers each playlist emission, null included, with the current value of the view model's
 * subscription state flow.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.domain.model.Audio2Playlist

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelSubscriptionStateCollector(
    private val downstream: FlowCollector<Player2ViewModel.SubscriptionState>,
    private val viewModel: Player2ViewModel
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // The playlist is only cast and never read, so the emitted state depends only on
    // subscriptionStateFlow at that moment.
    val it: Audio2Playlist? = value as Audio2Playlist?
    downstream.emit(viewModel.subscriptionStateFlow.value)
  }
}
