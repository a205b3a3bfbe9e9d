package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.tracking.BookProgressChanges

/**
 * Lets the caller pass a null history info. The handler still always gets a non-null one, taken
 * from the history manager.
 */
internal class ProgressReportHandler(
    private val handler: (Double, ProgressHistoryManager.ProgressHistoryInfo, BookProgressChanges.PageNumerationState) -> Unit,
    private val historyManager: ProgressHistoryManager,
) : (Double, ProgressHistoryManager.ProgressHistoryInfo?, BookProgressChanges.PageNumerationState) -> Unit {

    override fun invoke(progress: Double, info: ProgressHistoryManager.ProgressHistoryInfo?, pageNumerationState: BookProgressChanges.PageNumerationState) =
        reportProgress(progress, info, pageNumerationState)

    // The reported info is replaced with the history manager's current value.
    private fun reportProgress(progress: Double, info: ProgressHistoryManager.ProgressHistoryInfo?, pageNumerationState: BookProgressChanges.PageNumerationState) =
        handler.invoke(progress, historyManager.getHistoryInfo(), pageNumerationState)
}
