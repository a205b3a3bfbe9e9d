/*
 * Returns a reference for reading and writing the Float nightModeLightingThreshold, bound to
 * whatever persistence holds at call time.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeLightingThresholdPropertyProvider : () -> KMutableProperty0<Float> {

    override fun invoke(): KMutableProperty0<Float> {
        return BookReaderSettings.persistence::nightModeLightingThreshold
    }
}
