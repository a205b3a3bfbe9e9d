/*
 * Returns a mutable reference to the Int fontSize of persistence, bound each time it is invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object FontSizeProperty : () -> KMutableProperty0<Int> {

    override fun invoke() = BookReaderSettings.persistence::fontSize
}
