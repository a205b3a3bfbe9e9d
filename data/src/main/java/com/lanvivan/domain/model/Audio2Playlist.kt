/*
 * Describes a book's audio playlist, full or preview, as a list of tracks where DownloadableTrack
 * extends AvailableTrack, which extends Track. The two derived lists are computed once, when the
 * object is built.
 */
package com.lanvivan.domain.model

data class Audio2Playlist(
    val isPreview: Boolean,
    val previewDurationSec: Long,
    val bookDurationSec: Long,
    val tracks: List<Track>,
    val bookUrn: String
) {
    /**
     * takeWhile keeps only the leading run, so [available, plain Track, available] gives one item;
     * downloadable tracks count too because they are AvailableTrack.
     */
    val availableTracks = tracks.asSequence().takeWhile { it is AvailableTrack }.map { it as AvailableTrack }.toList()
    /**
     * Also a leading run only, so a plain AvailableTrack first makes this list empty.
     */
    val downloadableTracks = tracks.asSequence().takeWhile { it is DownloadableTrack }.map { it as DownloadableTrack }.toList()

    open class Track(val durationSec: Long, val offsetSec: Long, val previewDurationSec: Long)
    open class AvailableTrack(
        durationSec: Long,
        offsetSec: Long,
        previewDurationSec: Long,
        val onlineUrl: String
    ) : Track(durationSec, offsetSec, previewDurationSec)

    class DownloadableTrack(
        durationSec: Long,
        offsetSec: Long,
        previewDurationSec: Long,
        onlineUrl: String,
        private val offlineMinBitrate: OfflineSource,
        private val offlineMaxBitrate: OfflineSource
    ) : AvailableTrack(durationSec, offsetSec, previewDurationSec, onlineUrl) {

        fun selectOfflineSource(highQuality: Boolean): OfflineSource =
            if (highQuality) offlineMaxBitrate else offlineMinBitrate
    }

    data class OfflineSource(
        val url: String,
        val size: Long
    )
}
