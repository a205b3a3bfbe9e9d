/*
 * Calling the object like a function, BookReaderUiProperties(), returns a fixed read-only set of
 * eight BookReaderSettings properties, rebuilt on each call.
 */
package com.lanvivan.reader.book

internal object BookReaderUiProperties {
    operator fun invoke() = setOf(
        BookReaderSettings.Property.FONT_FAMILY,
        BookReaderSettings.Property.FONT_SIZE,
        BookReaderSettings.Property.LINE_HEIGHT,
        BookReaderSettings.Property.PADDING,
        BookReaderSettings.Property.MAX_COLUMNS_COUNT,
        BookReaderSettings.Property.HYPHENATION,
        BookReaderSettings.Property.JUSTIFY,
        BookReaderSettings.Property.IS_FULLSCREEN_FOR_READER
    )
}
