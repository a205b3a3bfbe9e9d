package com.lanvivan.reader.book

import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.eventTracking.SettingsEventTracker

/**
 * Tracks a change of the page numbering type together with the current settings.
 */
class PageNumberingChangeHandler(private val tracker: CommonEventTracker) : (BookReaderSettings.PageNumberingType) -> Unit {
    /**
     * The passed type is unused; after recording which property changed, the whole settings state
     * comes from a fresh snapshot.
     */
    override fun invoke(pageNumberingType: BookReaderSettings.PageNumberingType) {
        val settingsTracker: SettingsEventTracker = tracker
        settingsTracker.trackSettingChange(BookReaderSettings.Property.PAGE_NUMBERING_TYPE)
        settingsTracker.trackSettingsState(BookReaderSettings.createSnapshot())
    }
}
