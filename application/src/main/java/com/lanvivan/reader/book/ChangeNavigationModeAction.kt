package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.bookmark.BookmarkManager

/**
 * Refreshes the bookmarks after the navigation mode has changed.
 */
class ChangeNavigationModeAction(private val bookmarkManager: BookmarkManager) : () -> Unit {
    /**
     * Takes no arguments, unlike the actions that receive reader components.
     */
    override fun invoke() {
        bookmarkManager.refresh()
    }
}
