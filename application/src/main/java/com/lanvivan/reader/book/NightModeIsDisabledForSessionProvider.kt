/*
 * Provides a bound reference so callers can read or set nightModeIsDisabledForSession in
 * persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NightModeIsDisabledForSessionProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::nightModeIsDisabledForSession
}
