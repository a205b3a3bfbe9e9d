/*
 * Declares navigation back and forward through a history of reading positions, where each position
 * is a CFI with optional progress, a bare progress value, or a bookmark.
 */
package com.lanvivan.reader.book.feature.history

import com.lanvivan.reader.book.model.Bookmark

interface ProgressHistoryManager {
    fun getHistoryInfo(): ProgressHistoryInfo
    fun findPrevious(position: Position): Position?
    fun findNext(position: Position): Position?
    fun clear()
    fun addPosition(position: Position)

    sealed class Position {
        data class CfiPosition(val cfi: String, val progress: Double?) : Position()
        data class ProgressPosition(val progress: Double) : Position()
        data class BookmarkPosition(val bookmark: Bookmark) : Position()
    }

    /**
     * Reports whether the history holds a previous or a next position.
     */
    data class ProgressHistoryInfo(
            val hasPrevious: Boolean,
            val hasNext: Boolean
    )
}
