/*
 * Maps a stored Int to the MarkerColor at that declaration position, and an index out of range
 * throws ArrayIndexOutOfBoundsException.
 */
package com.lanvivan.reader.book

object MarkerColorFromIndex : (Int) -> BookReaderSettings.MarkerColor {

    fun fromIndex(index: Int): BookReaderSettings.MarkerColor {
        return BookReaderSettings.MarkerColor.values()[index]
    }

    override fun invoke(value: Int): BookReaderSettings.MarkerColor {
        return fromIndex(value)
    }
}
