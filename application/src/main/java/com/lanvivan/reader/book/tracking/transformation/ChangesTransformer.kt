/*
 * Declares a step that turns a ScrollInfo and the current manager state into progress changes,
 * possibly none, and can be cleared.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.BookProgressManagerState

internal interface ChangesTransformer {
    fun produceChanges(
        scrollInfo: ScrollInfo,
        currentState: BookProgressManagerState
    ): BookProgressChanges?

    fun clear()
}
