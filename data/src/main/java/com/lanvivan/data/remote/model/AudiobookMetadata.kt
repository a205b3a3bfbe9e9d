/*
 * Immutable description of an audiobook: the book's identity, two timestamps, a preview flag, a
 * size, and lists of playable segments and tagged sources. The nested types also implement
 * Serializable because serializing the outer object writes them too.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.data.remote.results.Result
import java.io.Serializable
import java.util.Date

data class AudiobookMetadata(
    val book: Book,
    val expireAfter: Date,
    val currentTime: Date,
    val segments: List<Segment>,
    val sources: List<Source>,
    val preview: Boolean,
    val size: Long
) : Result(), Serializable {

    data class Book(
        val uuid: String,
        val urn: String,
        val time: Date
    ) : Serializable

    data class Source(
        val durationUsec: Long,
        val tags: Map<String, String>
    ) : Serializable

    data class Segment(
        val id: Int,
        val mp3Url: String,
        val checksum: String,
        val durationUsec: Long,
        val offsetUsec: Long,
        val size: Int
    ) : Serializable
}
