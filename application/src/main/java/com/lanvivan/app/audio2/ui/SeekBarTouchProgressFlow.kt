/*
 * Turns a seek bar fraction into two formatted strings: the position it points to and the total
 * duration. The duration comes from the metadata currently held by the service connection, and
 * both values are formatted by the view model.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a seek bar fraction to the formatted position and the formatted track duration.
 */
internal class SeekBarTouchProgressFlow(
    private val source: Flow<Double>,
    private val model: Player2ViewModel
) : Flow<Player2ViewModel.SeekBarTouchProgress> {

    override suspend fun collect(collector: FlowCollector<Player2ViewModel.SeekBarTouchProgress>) {
        source.collect(Collector(collector, model))
    }

    private class Collector(
        private val collector: FlowCollector<Player2ViewModel.SeekBarTouchProgress>,
        private val model: Player2ViewModel
    ) : FlowCollector<Double> {

        override suspend fun emit(value: Double) {
            // Duration is read again on every emission, so a track change is reflected at the next
            // touch. getLong returns 0 when the duration key is missing, which makes both strings
            // format zero.
            val duration = model.serviceConnection.metadata2.value
                .getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

            collector.emit(
                Player2ViewModel.SeekBarTouchProgress(
                    model.formatPosition((duration * value).toLong()),
                    model.formatPosition(duration)
                )
            )
        }
    }

}
