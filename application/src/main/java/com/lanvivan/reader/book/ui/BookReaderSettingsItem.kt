package com.lanvivan.reader.book.ui

/**
 * A setting that the reader settings panel changes, reported with its new value.
 */
enum class BookReaderSettingsItem {
    THEME,
    LINE_HEIGHT,
    MARGINS
}
