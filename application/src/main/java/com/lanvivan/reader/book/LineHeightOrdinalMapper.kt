package com.lanvivan.reader.book

/**
 * Converts a LineHeight to its ordinal, which LineHeightFromOrdinal maps back.
 */
internal object LineHeightOrdinalMapper : Function1<BookReaderSettings.LineHeight, Int> {
    override fun invoke(lineHeight: BookReaderSettings.LineHeight): Int = lineHeight.ordinal
}
