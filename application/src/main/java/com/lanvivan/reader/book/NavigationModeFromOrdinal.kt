package com.lanvivan.reader.book

/**
 * values() builds a new array per call; a bad ordinal throws ArrayIndexOutOfBoundsException.
 */
internal object NavigationModeFromOrdinal : Function1<Int, BookReaderSettings.NavigationMode> {
    override fun invoke(ordinal: Int): BookReaderSettings.NavigationMode = BookReaderSettings.NavigationMode.values()[ordinal]
}
