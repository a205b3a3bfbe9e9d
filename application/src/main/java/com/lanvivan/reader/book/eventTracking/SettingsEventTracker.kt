package com.lanvivan.reader.book.eventTracking

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot

/**
 * Where the reader reports a changed setting, followed by the whole settings state.
 */
interface SettingsEventTracker {
    fun trackSettingChange(property: BookReaderSettings.Property)

    fun trackSettingsState(snapshot: BookReaderSettingsSnapshot)
}
