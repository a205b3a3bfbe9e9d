/*
 * Immutable data classes hold an audiobook's metadata and its ordered list of tracks as one Result
 * value. Each track nests its own duration, an optional m3u8 stream link and optional downloadable
 * files.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.data.remote.results.Result

/**
 * Extends Result, so the whole book-plus-tracks payload can be passed wherever a Result is
 * expected.
 */
data class Audio2PlaylistModel(
    val book: BookMeta,
    val tracks: List<Track>
) : Result() {
    data class BookMeta(
        val sha256: String,
        val version: Int,
        val sourceFileUuid: String,
        val preview: Preview,
        val duration: Duration
    ) {
        data class Duration(
            val seconds: Long
        )

        data class Preview(
            val enabled: Boolean,
            val duration: Long
        )
    }

    data class Track(
        val number: Int,
        val availability: String,
        val duration: Duration,
        val url: Url?,
        val offline: Offline?
    ) {
        data class Offline(
            val maxBitRate: OfflineUrl,
            val minBitRate: OfflineUrl
        ) {
            data class OfflineUrl(
                val bytesSize: Long,
                val url: String
            )
        }

        data class Url(
            val m3u8: String
        )

        /**
         * Separate from BookMeta.Duration, which holds only seconds; this one also carries offset
         * and preview values.
         */
        data class Duration(
            val seconds: Long,
            val offset: Long,
            val preview: Long
        )
    }
}
