/*
 * Wraps a playback-state flow so its collectors receive only the states that the wait collector
 * lets through.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelWaitStateIsPlayingFlow(
  private val upstream: Flow<PlaybackStateCompat>,
) : Flow<PlaybackStateCompat> {
  public override suspend fun collect(collector: FlowCollector<PlaybackStateCompat>) {
    // Each collect starts a separate upstream collection, and nothing is shared between
    // collectors.
    upstream.collect(Player2ViewModelWaitStateIsPlayingCollector(collector))
  }
}
