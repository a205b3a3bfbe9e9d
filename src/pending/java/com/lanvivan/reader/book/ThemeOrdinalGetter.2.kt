package com.lanvivan.reader.book

/**
 * Ordinal follows declaration order, so reordering Theme constants changes every returned value.
 */
internal object ThemeOrdinalGetter {

    fun get(o: BookReaderSettings.Theme): Int {
        return o.ordinal
    }
}
