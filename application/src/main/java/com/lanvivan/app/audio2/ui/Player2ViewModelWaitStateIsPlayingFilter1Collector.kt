package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelWaitStateIsPlayingFilter1Collector(
  private val downstream: FlowCollector<PlaybackStateCompat>,
) : FlowCollector<PlaybackStateCompat> {
  /**
   * Every other state, such as paused or stopped, is dropped and never reaches downstream.
   */
  override suspend fun emit(it: PlaybackStateCompat) {
    // Passes buffering, playing and error states
    if (it.state == 6 || it.state == 3 || (it.state == 7)) {
      downstream.emit(it)
    }
  }
}
