/*
 * Filters playback states, passing only some of them downstream and dropping the rest.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelWaitStateIsPlayingCollector(
  private val downstream: FlowCollector<PlaybackStateCompat>,
) : FlowCollector<PlaybackStateCompat> {
  override suspend fun emit(playbackState: PlaybackStateCompat) {
    // Passes buffering, playing and error states
    if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING || (playbackState.state == PlaybackStateCompat.STATE_ERROR)) {
      downstream.emit(playbackState)
    }
  }
}
