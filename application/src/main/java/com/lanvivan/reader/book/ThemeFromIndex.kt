package com.lanvivan.reader.book

/**
 * Converts an Int ordinal to its Theme; a negative or too-large index throws.
 */
internal object ThemeFromIndex : (Int) -> BookReaderSettings.Theme {

    override fun invoke(index: Int): BookReaderSettings.Theme {
        return BookReaderSettings.Theme.values()[index]
    }

    /**
     * Same lookup as invoke, so it throws on the same out-of-range indexes.
     */
    fun themeForIndex(index: Int): BookReaderSettings.Theme = invoke(index)
}
