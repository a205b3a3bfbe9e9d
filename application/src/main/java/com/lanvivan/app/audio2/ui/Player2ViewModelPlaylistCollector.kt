package com.lanvivan.app.audio2.ui

import com.lanvivan.domain.model.Audio2Playlist

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelPlaylistCollector(
    private val downstream: FlowCollector<Audio2Playlist?>,
    private val viewModel: Player2ViewModel
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // Throws ClassCastException if upstream emits anything other than a List.
    val it: List<*> = value as List<*>
    // The list contents are unused; each emission re-fetches the playlist for viewModel.bookUuid.
    downstream.emit(viewModel.playlistUsecase.getPlaylistOrNull(viewModel.bookUuid))
  }
}
