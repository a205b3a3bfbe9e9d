/*
 * Gives the declaration position of an AutoRotation, so reordering its constants changes the
 * stored Ints.
 */
package com.lanvivan.reader.book

object AutoRotationOrdinal : (BookReaderSettings.AutoRotation) -> Int {

    override fun invoke(value: BookReaderSettings.AutoRotation): Int {
        return value.ordinal
    }
}
