/*
 * Each call binds a mutable reference to persistence's Double nightModeLocationLng, so reads and
 * writes go through it.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeLocationLngPropertyProvider : () -> KMutableProperty0<Double> {

    override fun invoke(): KMutableProperty0<Double> {
        return BookReaderSettings.persistence::nightModeLocationLng
    }
}
