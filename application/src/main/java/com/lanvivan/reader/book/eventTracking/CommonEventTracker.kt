package com.lanvivan.reader.book.eventTracking

import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction

/**
 * The reader's analytics, handed in by the app with the reader's configuration.
 */
interface CommonEventTracker : SettingsEventTracker {
    fun trackContextMenuAction(action: ContextMenuAction)

    fun trackPageNumberingChanged(isEnabled: Boolean)
}
