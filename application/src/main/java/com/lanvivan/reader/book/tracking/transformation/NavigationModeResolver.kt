/*
 * Declares how a navigation mode is chosen from one scroll event and the current manager state; a
 * null result is allowed by the signature.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.tracking.BookProgressManagerState

internal interface NavigationModeResolver {
    fun resolveMode(scrollChangedInfo: BookReaderView.ScrollChangedInfo, currentState: BookProgressManagerState): BookReaderSettings.NavigationMode?
}
