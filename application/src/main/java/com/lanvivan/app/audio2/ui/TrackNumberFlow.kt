/*
 * Extracts the track number from each metadata update as an Int. A private adapter collector reads
 * the numeric track-number key from every incoming metadata object.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps metadata to its track number.
 */
internal class TrackNumberFlow(
    private val source: Flow<MediaMetadataCompat>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<MediaMetadataCompat> {

        override suspend fun emit(value: MediaMetadataCompat) {
            // getLong gives 0 when the key is absent, and toInt keeps only the low 32 bits of the
            // stored Long.
            collector.emit(value.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt())
        }

    }

}
