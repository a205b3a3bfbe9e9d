/*
 * Turns the tracker's running total of downloaded bytes into a Float flow for display, converting
 * each value with bytesToMegabytesFloat.
 */
package com.lanvivan.app.audio2.download.format

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.common.bytesToMegabytesFloat
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

class DownloadedAudiobooksSizeFormatter @Inject constructor(
    private val downloadTracker: Audio2DownloadTracker,
) {

    fun observeDownloadedGb(
        /**
         * the smallest size to show non-zero values.
         */
        roundUpTo: Float = 0.01f,
    ): Flow<Float> {
        return downloadTracker.observeAllDownloadedBytes()
            .map { bytes ->
                if (bytes > 0)
                    // Any positive count is raised to at least roundUpTo, so a few bytes shows as
                    // 0.01 rather than 0; zero stays 0f, and distinctUntilChanged drops repeats.
                    bytes.bytesToMegabytesFloat().coerceAtLeast(roundUpTo)
                else
                    0f
            }
            .distinctUntilChanged()
    }
}
