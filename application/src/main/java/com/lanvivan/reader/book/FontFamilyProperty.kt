/*
 * Returns a mutable reference to the Int fontFamily of persistence, bound each time it is invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object FontFamilyProperty : () -> KMutableProperty0<Int> {

    override fun invoke() = BookReaderSettings.persistence::fontFamily
}
