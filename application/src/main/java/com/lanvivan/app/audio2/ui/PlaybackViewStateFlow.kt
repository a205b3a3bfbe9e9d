/*
 * Maps each media session playback state to one of three view states for the player screen. A
 * private adapter collector translates every incoming state, with one output per input.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms {@link PlaybackStateCompat} into {@link Player2ViewModel.PlaybackViewState}.
 */
internal class PlaybackViewStateFlow(
    private val source: Flow<PlaybackStateCompat>
) : Flow<Player2ViewModel.PlaybackViewState> {

    override suspend fun collect(collector: FlowCollector<Player2ViewModel.PlaybackViewState>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Player2ViewModel.PlaybackViewState>
    ) : FlowCollector<PlaybackStateCompat> {

        override suspend fun emit(value: PlaybackStateCompat) {
            // Checks the state constant directly, so the playback position and actions are
            // ignored.
            collector.emit(when (value.state) {
                PlaybackStateCompat.STATE_PLAYING -> Player2ViewModel.PlaybackViewState.Playing
                PlaybackStateCompat.STATE_BUFFERING -> Player2ViewModel.PlaybackViewState.Loading
                // Both STATE_NONE and STATE_BUFFERING count as loading. STATE_NONE is the state a
                // session reports before anything is prepared.
                PlaybackStateCompat.STATE_NONE -> Player2ViewModel.PlaybackViewState.Loading
                else -> Player2ViewModel.PlaybackViewState.Ready
            })
        }
    }

}
