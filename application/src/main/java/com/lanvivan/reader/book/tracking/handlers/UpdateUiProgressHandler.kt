package com.lanvivan.reader.book.tracking.handlers

import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler.Info

/**
 * ProgressHandler that uses callback to update UI progress.
 * 
 * On the last page reports full progress (1.0) and the fragment's last cfi,
 * otherwise the fragment's start progress and start cfi.
 */
class UpdateUiProgressHandler(
    private val onUpdateUiProgress: (progress: Double, cfi: String?, pageNumerationState: PageNumerationState) -> Unit
) : ProgressHandler {

    /**
     * The callback updates UI, so the tracker is asked to invoke this handler on the main thread.
     */
    override fun runsOnMainThread(): Boolean = true

    override fun onProgress(progressFragment: ProgressFragment, info: Info) {
        val (progress, cfi) = if (progressFragment is FullProgressFragment) {
            // On the last page the reported progress is forced to 1.0, even if the fragment's
            // progress ends slightly below it.
            if (info.isLastPage) Pair(1.0, progressFragment.lastCfi)
            else Pair(progressFragment.progress, progressFragment.startCfi)
        } else {
            // Fragments that are not full carry no cfi, so null is reported.
            Pair(progressFragment.progress, null)
        }

        onUpdateUiProgress(progress, cfi, info.pageNumerationState)
    }

    override fun release() = Unit
}
