/*
 * Exposes the Int navigationMode property of persistence as a readable, writable reference.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object NavigationModeProvider : Function0<KMutableProperty0<Int>> {
    override fun invoke(): KMutableProperty0<Int> = BookReaderSettings.persistence::navigationMode
}
