/*
 * Provides a writable reference to the nightModeIsDisabled flag stored on persistence, read and
 * set through it.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeIsDisabledProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::nightModeIsDisabled
}
