/*
 * Converts a MarkerColor to its declaration position, the inverse of MarkerColorFromIndex.
 */
package com.lanvivan.reader.book

object MarkerColorOrdinal : (BookReaderSettings.MarkerColor) -> Int {

    override fun invoke(value: BookReaderSettings.MarkerColor): Int {
        return value.ordinal
    }
}
