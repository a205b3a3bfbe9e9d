package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Returns a mutable reference to the Int tapZones ordinal kept in persistence.
 */
internal object TapZonesPropertyProvider : () -> KMutableProperty0<Int> {

    override fun invoke(): KMutableProperty0<Int> {
        return BookReaderSettings.persistence::tapZones
    }
}
