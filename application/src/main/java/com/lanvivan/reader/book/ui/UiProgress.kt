/*
 * Bundles position data for display: an optional chapter id and name, progress, optional history
 * info, and the page numeration state.
 */
package com.lanvivan.reader.book.ui

import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.tracking.BookProgressChanges

data class UiProgress(
    val chapterId: String?,
    val chapterName: String?,
    val progress: Double,
    val progressHistoryInfo: ProgressHistoryManager.ProgressHistoryInfo?,
    val pageNumerationState: BookProgressChanges.PageNumerationState
)
