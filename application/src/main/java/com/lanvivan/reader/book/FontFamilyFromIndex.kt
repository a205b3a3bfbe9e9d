/*
 * Maps a stored Int to the FontFamily at that declaration position, for example 0 to the first
 * constant, and other invalid indexes throw.
 */
package com.lanvivan.reader.book

object FontFamilyFromIndex : (Int) -> BookReaderSettings.FontFamily {

    fun fromIndex(index: Int): BookReaderSettings.FontFamily {
        return BookReaderSettings.FontFamily.values()[index]
    }

    override fun invoke(value: Int): BookReaderSettings.FontFamily {
        return fromIndex(value)
    }
}
