/*
 * Builds a domain Audio2Playlist from a remote Audio2PlaylistModel. The preview flag, preview
 * length, total duration and sourceFileUuid come from model.book. Each remote track becomes one of
 * three Track kinds, chosen by which stream sources it has. The map keeps the track order, and
 * every track copies seconds, offset and preview length from its duration.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.Audio2PlaylistModel
import com.lanvivan.domain.model.Audio2Playlist

fun Audio2PlaylistModel.toAudio2Playlist(): Audio2Playlist {
    val previewEnabled = book.preview.enabled
    val previewDuration = book.preview.duration
    val duration = book.duration.seconds
    val sourceFileUuid = book.sourceFileUuid
    val tracks = this.tracks.map {
        // Branch order matters: a track with both url and offline also satisfies the second check,
        // so it must be caught by the first. A track with offline but no url falls to plain Track,
        // and its offline sources are not carried over.
        when {
            it.url != null && it.offline != null -> {
                // Each bitrate variant becomes an OfflineSource pair of url and byte size, and the
                // online stream uses the m3u8 url.
                Audio2Playlist.DownloadableTrack(
                    durationSec = it.duration.seconds,
                    offsetSec = it.duration.offset,
                    previewDurationSec = it.duration.preview,
                    onlineUrl = it.url.m3u8,
                    offlineMinBitrate = Audio2Playlist.OfflineSource(it.offline.minBitRate.url, it.offline.minBitRate.bytesSize),
                    offlineMaxBitrate = Audio2Playlist.OfflineSource(it.offline.maxBitRate.url, it.offline.maxBitRate.bytesSize)
                )
            }
            // A track that has only an online url gets AvailableTrack, carrying the m3u8 url but
            // no offline sources.
            it.url != null -> {
                Audio2Playlist.AvailableTrack(
                    durationSec = it.duration.seconds,
                    offsetSec = it.duration.offset,
                    previewDurationSec = it.duration.preview,
                    onlineUrl = it.url.m3u8
                )
            }
            else -> {
                Audio2Playlist.Track(
                    durationSec = it.duration.seconds,
                    offsetSec = it.duration.offset,
                    previewDurationSec = it.duration.preview
                )
            }
        }
    }
    // The book's sourceFileUuid is passed on as bookUrn.
    return Audio2Playlist(
        isPreview = previewEnabled,
        previewDurationSec = previewDuration,
        bookDurationSec = duration,
        tracks = tracks,
        bookUrn = sourceFileUuid
    )
}
