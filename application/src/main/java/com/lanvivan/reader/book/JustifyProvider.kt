/*
 * Hands out a writable reference to the isJustify flag on persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object JustifyProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isJustify
}
