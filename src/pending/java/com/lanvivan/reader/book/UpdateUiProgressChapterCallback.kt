/*
 * Reacts to a Chapter by building a UiProgress from its title and index plus the progress value,
 * history info and page numeration state captured at construction. It then stores that progress on
 * the fragment and refreshes the bottom progress view using the presenter's chapter number.
 * Finally it notifies the fragment's onPageChanged listener.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.ui.UiProgress

private class UpdateUiProgressChapterCallback(
    private val progressValue: Double,
    private val historyInfo: ProgressHistoryManager.ProgressHistoryInfo,
    private val pageNumerationState: BookProgressChanges.PageNumerationState,
    private val fragment: BookReaderFragment,
    private val components: BaseReaderComponentsInitializer.ReaderComponents
) : (Chapter) -> Unit {
    override fun invoke(chapter: Chapter) {
        val uiProgress = UiProgress(
            chapter.title,
            chapter.index,
            progressValue,
            historyInfo,
            pageNumerationState
        )

        fragment.setUiProgress(uiProgress)

        // Reuses progressValue and pageNumerationState, so the bottom bar matches the stored
        // UiProgress.
        fragment.updateBottomProgress(
            fragment.readerBottomProgressView,
            progressValue,
            pageNumerationState,
            components.presenter.chapterNumber
        )

        // When onPageChanged is null, no listener is notified.
        fragment.onPageChanged?.invoke(uiProgress)
    }
}
