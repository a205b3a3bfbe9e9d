/*
 * Passes a scroll event's navigation mode through only when it matches the tracker's current
 * navigation mode, and returns null for a mismatch.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView.ScrollChangedInfo
import com.lanvivan.reader.book.tracking.BookProgressManagerState

object BookProgressNavigationModeResolver : NavigationModeResolver {

    override fun resolveMode(
        scrollChangedInfo: ScrollChangedInfo,
        currentState: BookProgressManagerState
    ): NavigationMode? {
        return scrollChangedInfo.navigationMode
            .takeIf { it == currentState.navigationMode }
    }
}
