package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Binds a read-write reference to the Int theme ordinal held by persistence.
 */
internal object ThemePropertyProvider : () -> KMutableProperty0<Int> {

    override fun invoke(): KMutableProperty0<Int> {
        return BookReaderSettings.persistence::theme
    }
}
