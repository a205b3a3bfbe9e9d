/*
 * Each call yields a writable reference to the isFullscreenForReader property on persistence.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsFullscreenProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isFullscreenForReader
}
