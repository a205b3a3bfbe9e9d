/*
 * Builds, on each call, a readable and writable reference to the Boolean nightModeIsEnabled on the
 * current BookReaderSettings.persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeIsEnabledPropertyProvider : () -> KMutableProperty0<Boolean> {

    override fun invoke(): KMutableProperty0<Boolean> {
        return BookReaderSettings.persistence::nightModeIsEnabled
    }
}
