/*
 * Returns a mutable reference to the Int autoNightMode of persistence, bound each time it is
 * invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object AutoNightModeProperty : () -> KMutableProperty0<Int> {

    override fun invoke() = BookReaderSettings.persistence::autoNightMode
}
