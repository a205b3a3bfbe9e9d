/*
 * Wraps the bookmark in a BookmarkParam with its flag set to false. It passes that to the
 * fragment's openReader together with the presenter and the progress history manager taken from
 * the components.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.model.Bookmark

/**
 * Opens the reader at the given bookmark.
 */
internal class OpenAtBookmarkAction(
    private val bookmark: Bookmark,
    private val fragment: BookReaderFragment
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        val param = OpenAt.BookmarkParam(bookmark, false)
        val presenter = readerComponents.presenter
        val progressHistoryManager = readerComponents.progressHistoryManager
        // The reading state is read from the fragment when the action runs, not when the action is
        // built.
        fragment.openReader(param, presenter, progressHistoryManager, fragment.readingState)
    }
}
