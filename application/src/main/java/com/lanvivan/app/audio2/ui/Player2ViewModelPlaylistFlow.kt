/*
 * Exposes an upstream flow of any type as a flow of nullable playlists. Each collection goes
 * through a playlist collector that is also given the view model.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.domain.model.Audio2Playlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelPlaylistFlow<T>(
    private val upstream: Flow<T>,
    private val viewModel: Player2ViewModel
) : Flow<Audio2Playlist?> {
  public override suspend fun collect(collector: FlowCollector<Audio2Playlist?>) {
    // Each collect call starts its own upstream collection with a fresh collector, so no state is
    // shared between collectors.
    upstream.collect(Player2ViewModelPlaylistCollector(collector, viewModel))
  }
}
