/*
 * Converts an AutoNightMode to its declaration position, the inverse of AutoNightModeFromIndex.
 */
package com.lanvivan.reader.book

object AutoNightModeOrdinal : (BookReaderSettings.AutoNightMode) -> Int {

    override fun invoke(value: BookReaderSettings.AutoNightMode): Int {
        return value.ordinal
    }
}
