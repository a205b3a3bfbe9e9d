package com.lanvivan.app.reader

import com.lanvivan.app.ReaderPreferencesActivity

/** The reader's settings screen, which the app names ReaderPreferencesActivity. */
typealias ReaderSettingsActivity = ReaderPreferencesActivity
