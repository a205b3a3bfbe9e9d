package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Returns a mutable reference to persistence's padding, stored as an Int ordinal.
 */
internal object PaddingPropertyProvider : () -> KMutableProperty0<Int> {

    override fun invoke(): KMutableProperty0<Int> {
        return BookReaderSettings.persistence::padding
    }
}
