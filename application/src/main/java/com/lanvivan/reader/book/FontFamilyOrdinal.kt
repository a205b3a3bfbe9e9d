/*
 * Converts a FontFamily to its declaration position, the inverse of FontFamilyFromIndex.
 */
package com.lanvivan.reader.book

object FontFamilyOrdinal : (BookReaderSettings.FontFamily) -> Int {

    override fun invoke(value: BookReaderSettings.FontFamily): Int {
        return value.ordinal
    }
}
