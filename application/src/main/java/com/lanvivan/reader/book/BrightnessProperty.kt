/*
 * Returns a mutable reference to the Float brightness of persistence, bound each time it is
 * invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object BrightnessProperty : () -> KMutableProperty0<Float> {

    override fun invoke() = BookReaderSettings.persistence::brightness
}
