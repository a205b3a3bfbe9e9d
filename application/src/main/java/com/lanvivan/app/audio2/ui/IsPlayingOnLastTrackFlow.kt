/*
 * Combines each playback state with the current track metadata to decide whether playback has
 * ended on the final track. The metadata is not a second source flow. It is read from the view
 * model's service connection at the moment each state arrives.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.utils.isTrackLast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true when playback is stopped while the current track is the last one.
 */
internal class IsPlayingOnLastTrackFlow(
    private val source: Flow<PlaybackStateCompat>,
    private val model: Player2ViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector, model))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
        private val model: Player2ViewModel
    ) : FlowCollector<PlaybackStateCompat> {

        override suspend fun emit(value: PlaybackStateCompat) {
            // This reads a snapshot. A change in metadata alone emits nothing, and only the next
            // playback state picks it up.
            val isTrackLast = model.serviceConnection.metadata2.value.isTrackLast()
            // For example, STATE_STOPPED on a track that is not last gives false, and STATE_PAUSED
            // on the last track also gives false.
            val dontShowPauseOnLastTrack = value.state == PlaybackStateCompat.STATE_STOPPED && isTrackLast
            collector.emit(dontShowPauseOnLastTrack)
        }

    }

}
