/*
 * Describes where a book should open: at a progress fraction, at a bookmark, at a CFI location, or
 * at a chapter item. Every variant passes isIgnoreHistory to the sealed base, and the sealed
 * hierarchy lets a when over OpenAt be exhaustive. Progress values are checked at construction, so
 * an out-of-range value throws IllegalArgumentException before it reaches the reader.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.model.Bookmark

sealed class OpenAt(val isIgnoreHistory: Boolean) {
    class ProgressParam(val progress: Double, isIgnoreHistory: Boolean) : OpenAt(isIgnoreHistory) {
        init {
            // Bounds are inclusive: 0.0 and 1.0 pass, while 1.01 or NaN throws.
            require(progress in 0.0..1.0) { "progress = $progress" }
        }

        override fun toString(): String {
            return "ProgressParam(progress=$progress, ignoreHistory=$isIgnoreHistory)"
        }
    }

    class BookmarkParam(
        val bookmark: Bookmark,
        isIgnoreHistory: Boolean
    ) : OpenAt(isIgnoreHistory) {
        override fun toString(): String {
            return "BookmarkParam(bookmark=$bookmark, ignoreHistory=$isIgnoreHistory)"
        }
    }

    class CfiParam(
        val cfi: String,
        val openCentered: Boolean,
        val cfiText: String?,
        isIgnoreHistory: Boolean,
        val bookmark: Bookmark? = null,
        val progress: Double?,
        val historyBookmarkToAdd: Bookmark? = null,
        val historyCfiToAdd: String? = null,
        val highlightCfi: Boolean = false
    ) : OpenAt(isIgnoreHistory) {
        init {
            // Null means no progress hint; unlike in ProgressParam, only a non-null value is
            // range-checked.
            require(progress == null || progress in 0.0..1.0) { "progress = $progress" }
        }

        override fun toString(): String {
            return "CfiParam(cfi='$cfi', openCentered=$openCentered, cfiText=$cfiText, " +
                    "ignoreHistory=$isIgnoreHistory, bookmark = $bookmark, " +
                    "historyBookmarkToAdd = $historyBookmarkToAdd, historyCfiToAdd = $historyCfiToAdd," +
                    "highlightCfi = $highlightCfi)"
        }
    }

    /**
     * Because isIgnoreHistory follows defaulted parameters, leaving out the history values
     * requires passing it by name.
     */
    class ChapterParam(
        val itemId: String,
        val chapterTag: String?,
        val historyBookmarkToAdd: Bookmark? = null,
        val historyCfiToAdd: String? = null,
        isIgnoreHistory: Boolean
    ) : OpenAt(isIgnoreHistory) {
        override fun toString(): String {
            return "ChapterParam(itemId='$itemId', chapterTag=$chapterTag, " +
                    "ignoreHistory=$isIgnoreHistory, historyBookmarkToAdd = $historyBookmarkToAdd, " +
                    "historyCfiToAdd = $historyCfiToAdd)"
        }
    }
}
