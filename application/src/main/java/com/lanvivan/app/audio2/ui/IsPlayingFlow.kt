/*
 * Turns a flow of media session playback states into a Boolean flow that is true only while the
 * session reports playing. A private adapter collector does the mapping for each state as it
 * arrives.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsPlayingFlow(
    private val source: Flow<PlaybackStateCompat>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<PlaybackStateCompat> {

        override suspend fun emit(value: PlaybackStateCompat) {
            // Buffering, paused, stopped, none and every other state give false.
            collector.emit(value.state == PlaybackStateCompat.STATE_PLAYING)
        }

    }

}
