/*
 * Returns a mutable property reference to the isSwappedTapZones flag in persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsSwapTapZonesProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isSwappedTapZones
}
