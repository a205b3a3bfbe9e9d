/*
 * Maps a stored Int to the AutoRotation at that declaration position, and an index out of range
 * throws ArrayIndexOutOfBoundsException.
 */
package com.lanvivan.reader.book

object AutoRotationFromIndex : (Int) -> BookReaderSettings.AutoRotation {

    fun fromIndex(index: Int): BookReaderSettings.AutoRotation {
        return BookReaderSettings.AutoRotation.values()[index]
    }

    override fun invoke(value: Int): BookReaderSettings.AutoRotation {
        return fromIndex(value)
    }
}
