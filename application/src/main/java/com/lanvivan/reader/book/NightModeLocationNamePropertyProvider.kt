/*
 * Returns a writable reference to the non-null String nightModeLocationName on the current
 * persistence object.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeLocationNamePropertyProvider : () -> KMutableProperty0<String> {

    override fun invoke(): KMutableProperty0<String> {
        return BookReaderSettings.persistence::nightModeLocationName
    }
}
