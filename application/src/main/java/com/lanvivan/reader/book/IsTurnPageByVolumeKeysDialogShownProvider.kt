/*
 * Supplies a bound, writable reference so callers can get or set isTurnPageByVolumeKeysDialogShown
 * on persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsTurnPageByVolumeKeysDialogShownProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isTurnPageByVolumeKeysDialogShown
}
