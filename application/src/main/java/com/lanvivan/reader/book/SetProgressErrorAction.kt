/*
 * Serves as the error callback for the preview state lookup. It logs the throwable, then still
 * updates the bottom progress view with the progress and page numbering state, but with no
 * preview.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.progress.ReaderBottomProgressView

/**
 * Logs a failure to get the preview state and shows the progress without preview.
 */
class SetProgressErrorAction(
    private val view: ReaderBottomProgressView,
    private val progress: Double,
    private val pageNumerationState: ReaderBottomProgressView.State.PageNumerationState
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val priority = Logger.Priority.ERROR
        // The log call is skipped when ERROR is below the logger's minimum priority.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookReaderFragment", "error getting inPreview() state for book", e)
        }
        // Passes false for the preview flag, 0.0 for the preview percentage and false for the
        // ending flag.
        view.updateProgress(progress, pageNumerationState, false, 0.0, false)
    }
}
