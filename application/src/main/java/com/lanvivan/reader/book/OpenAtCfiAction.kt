package com.lanvivan.reader.book

import com.lanvivan.reader.book.model.Bookmark

/**
 * Opens the reader at the given CFI.
 */
internal class OpenAtCfiAction(
    private val cfi: String,
    private val openCentered: Boolean,
    private val cfiText: String,
    private val bookmark: Bookmark,
    private val ignoreHistory: Boolean,
    private val fragment: BookReaderFragment
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        // cfi, openCentered, cfiText, ignoreHistory and bookmark come from the constructor; the
        // sixth argument, the progress, is always null.
        val param = OpenAt.CfiParam(cfi, openCentered, cfiText, ignoreHistory, bookmark, null)
        val presenter = readerComponents.presenter
        val progressHistoryManager = readerComponents.progressHistoryManager
        fragment.openReader(param, presenter, progressHistoryManager, fragment.readingState)
    }
}
