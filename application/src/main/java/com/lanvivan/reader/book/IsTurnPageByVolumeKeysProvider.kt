/*
 * Returns a reference for reading and writing the isTurnPageByVolumeKeys flag held by persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsTurnPageByVolumeKeysProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isTurnPageByVolumeKeys
}
