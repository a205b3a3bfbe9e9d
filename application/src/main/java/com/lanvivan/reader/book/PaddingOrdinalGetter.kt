package com.lanvivan.reader.book

/**
 * Gives a Padding's ordinal, which PaddingFromIndex turns back into the same constant.
 */
internal object PaddingOrdinalGetter : (BookReaderSettings.Padding) -> Int {

    override fun invoke(padding: BookReaderSettings.Padding): Int {
        return padding.ordinal
    }
}
