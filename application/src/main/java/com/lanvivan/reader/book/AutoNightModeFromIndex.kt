/*
 * Maps a stored Int to the AutoNightMode at that declaration position, and an index out of range
 * throws ArrayIndexOutOfBoundsException.
 */
package com.lanvivan.reader.book

object AutoNightModeFromIndex : (Int) -> BookReaderSettings.AutoNightMode {

    fun fromIndex(index: Int): BookReaderSettings.AutoNightMode {
        return BookReaderSettings.AutoNightMode.values()[index]
    }

    override fun invoke(value: Int): BookReaderSettings.AutoNightMode {
        return fromIndex(value)
    }
}
