package com.lanvivan.reader.book

internal object ThemeFromIndex {

    fun themeForIndex(i: Int): BookReaderSettings.Theme {
        // Inverse of ThemeOrdinalGetter. An index outside the Theme constants throws
        // ArrayIndexOutOfBoundsException.
        return BookReaderSettings.Theme.values()[i]
    }
}
