package com.lanvivan.reader.book

/**
 * Ordinal-based, so NavigationMode constants must keep their declaration order.
 */
internal object NavigationModeOrdinalMapper : Function1<BookReaderSettings.NavigationMode, Int> {
    override fun invoke(mode: BookReaderSettings.NavigationMode): Int = mode.ordinal
}
