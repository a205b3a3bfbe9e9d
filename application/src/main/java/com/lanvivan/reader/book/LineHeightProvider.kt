package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

/**
 * Gives a writable reference to the Int lineHeight property held in persistence.
 */
internal object LineHeightProvider : Function0<KMutableProperty0<Int>> {
    override fun invoke(): KMutableProperty0<Int> = BookReaderSettings.persistence::lineHeight
}
