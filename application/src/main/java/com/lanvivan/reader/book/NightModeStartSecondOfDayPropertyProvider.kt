/*
 * Supplies a mutable reference to the Int nightModeStartSecondOfDay kept in persistence, bound
 * when invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeStartSecondOfDayPropertyProvider : () -> KMutableProperty0<Int> {

    override fun invoke(): KMutableProperty0<Int> {
        return BookReaderSettings.persistence::nightModeStartSecondOfDay
    }
}
