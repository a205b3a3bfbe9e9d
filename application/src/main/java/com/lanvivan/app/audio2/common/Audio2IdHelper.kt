package com.lanvivan.app.audio2.common

import com.google.android.exoplayer2.offline.Download

object Audio2IdHelper {
    /** Creates an [IdWithIndex] from a [Download] */
    fun Download.toIdWithIndex(): IdWithIndex {
        // Expects "id/index" as built by buildChapterId, e.g. "abc/3" gives ("abc", 3); a missing
        // slash or a non-numeric index throws.
        val (audiobookId, indexString) = request.id.split("/")
        return IdWithIndex(audiobookId, indexString.toInt())
    }

    /** Creates a `String` for [audiobookId] and [chapterIndex] */
    fun buildChapterId(audiobookId: String, chapterIndex: Int): String {
        // The format must stay parseable by toIdWithIndex.
        return "$audiobookId/$chapterIndex"
    }

    /**
     * container for audiobookId and chapterIndex
     */
    data class IdWithIndex(
        val audiobookId: String,
        val chapterIndex: Int,
    )
}
