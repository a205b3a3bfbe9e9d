package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Binds a read-write reference to persistence's Int pageNumberingType, which holds an ordinal.
 */
internal object PageNumberingTypePropertyProvider : () -> KMutableProperty0<Int> {

    override fun invoke(): KMutableProperty0<Int> {
        return BookReaderSettings.persistence::pageNumberingType
    }
}
