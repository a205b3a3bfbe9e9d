package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Yields a writable reference to the nullable Int themeBeforeNightMode, so null may be read or
 * stored.
 */
internal object ThemeBeforeNightModePropertyProvider : () -> KMutableProperty0<Int?> {

    override fun invoke(): KMutableProperty0<Int?> {
        return BookReaderSettings.persistence::themeBeforeNightMode
    }
}
