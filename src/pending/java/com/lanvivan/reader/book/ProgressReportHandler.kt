package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.tracking.BookProgressChanges

/**
 * Lets the caller pass a null info string. The handler still always gets a non-null string, taken
 * from the history manager.
 */
internal class ProgressReportHandler(
    private val handler: (Double, String, BookProgressChanges.PageNumerationState) -> Unit,
    private val historyManager: ProgressHistoryManager,
) : (Double, String?, BookProgressChanges.PageNumerationState) -> Unit {

    override fun invoke(progress: Double, info: String?, pageNumerationState: BookProgressChanges.PageNumerationState) =
        reportProgress(progress, info, pageNumerationState)

    // The reported string is replaced with the history manager's current value.
    private fun reportProgress(progress: Double, info: String?, pageNumerationState: BookProgressChanges.PageNumerationState) =
        handler.invoke(progress, historyManager.historyInfo, pageNumerationState)
}
