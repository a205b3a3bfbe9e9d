/*
 * Maps a stored ordinal back to its LineHeight; an out-of-range ordinal throws.
 */
package com.lanvivan.reader.book

internal object LineHeightFromOrdinal : Function1<Int, BookReaderSettings.LineHeight> {
    override fun invoke(ordinal: Int): BookReaderSettings.LineHeight = BookReaderSettings.LineHeight.values()[ordinal]
}
