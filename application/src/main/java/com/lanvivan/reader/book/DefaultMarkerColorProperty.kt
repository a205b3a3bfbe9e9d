/*
 * Returns a mutable reference to the Int defaultMarkerColor of persistence, bound each time it is
 * invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object DefaultMarkerColorProperty : () -> KMutableProperty0<Int> {

    override fun invoke() = BookReaderSettings.persistence::defaultMarkerColor
}
