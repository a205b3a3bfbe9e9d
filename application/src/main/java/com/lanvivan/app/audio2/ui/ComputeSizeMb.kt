/*
 * Estimates the offline download size in megabytes of a playlist's downloadable tracks at the
 * chosen quality.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.common.bytesToMegabytes
import com.lanvivan.domain.model.Audio2Playlist

private fun computeSizeMb(playlist: Audio2Playlist?, highQuality: Boolean): Long {
    val tracks = playlist?.downloadableTracks
    if (tracks.isNullOrEmpty()) return 0
    val sizeBytes = tracks.sumOf { track ->
        track.selectOfflineSource(highQuality).size
    }
    // A null playlist or no tracks gives 0, and any other total gives at least 1.
    return sizeBytes.bytesToMegabytes().coerceAtLeast(1)
}
