/*
 * Returns a bound reference through which callers read and write persistence's
 * isBrightnessGestureEnabled flag.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsBrightnessGestureEnabledProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isBrightnessGestureEnabled
}
