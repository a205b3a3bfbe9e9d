package com.lanvivan.reader.book

/**
 * Gives a Theme's ordinal, the value ThemeFromIndex maps back to that Theme.
 */
internal object ThemeOrdinalGetter : (BookReaderSettings.Theme) -> Int {

    override fun invoke(theme: BookReaderSettings.Theme): Int {
        return theme.ordinal
    }

    /**
     * Returns exactly what invoke returns for the same Theme.
     */
    fun get(theme: BookReaderSettings.Theme): Int = invoke(theme)
}
