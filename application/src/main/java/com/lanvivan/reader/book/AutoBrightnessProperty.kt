/*
 * Returns a mutable reference to the isAutoBrightness flag of persistence, bound each time it is
 * invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object AutoBrightnessProperty : () -> KMutableProperty0<Boolean> {

    override fun invoke() = BookReaderSettings.persistence::isAutoBrightness
}
