/*
 * Returns a mutable reference to isAutoRotation of persistence, held as an Int and bound each time
 * it is invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object AutoRotationProperty : () -> KMutableProperty0<Int> {

    override fun invoke() = BookReaderSettings.persistence::isAutoRotation
}
