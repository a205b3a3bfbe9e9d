/*
 * Maps a stored Int back to Padding by ordinal position; out-of-range indexes throw.
 */
package com.lanvivan.reader.book

internal object PaddingFromIndex : (Int) -> BookReaderSettings.Padding {

    override fun invoke(index: Int): BookReaderSettings.Padding {
        return BookReaderSettings.Padding.values()[index]
    }
}
