/*
 * Turns an Int ordinal into its PageNumberingType; indexes beyond the constant count throw.
 */
package com.lanvivan.reader.book

internal object PageNumberingTypeFromIndex : (Int) -> BookReaderSettings.PageNumberingType {

    override fun invoke(index: Int): BookReaderSettings.PageNumberingType {
        return BookReaderSettings.PageNumberingType.values()[index]
    }
}
