package com.lanvivan.reader.book

/**
 * Stores a PageNumberingType as its ordinal, the inverse of PageNumberingTypeFromIndex.
 */
internal object PageNumberingTypeOrdinalGetter : (BookReaderSettings.PageNumberingType) -> Int {

    override fun invoke(pageNumberingType: BookReaderSettings.PageNumberingType): Int {
        return pageNumberingType.ordinal
    }
}
