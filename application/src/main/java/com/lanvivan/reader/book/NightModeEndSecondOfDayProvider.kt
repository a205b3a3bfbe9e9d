/*
 * Returns a mutable reference to the Int nightModeEndSecondOfDay value in persistence, for reads
 * and writes.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeEndSecondOfDayProvider : Function0<KMutableProperty0<Int>> {
    override fun invoke(): KMutableProperty0<Int> = BookReaderSettings.persistence::nightModeEndSecondOfDay
}
