/*
 * Gives callers a readable, writable reference to persistence's isPageFlipAnimEnabled flag.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

internal object IsPageFlipAnimEnabledProvider : Function0<KMutableProperty0<Boolean>> {
    override fun invoke(): KMutableProperty0<Boolean> = BookReaderSettings.persistence::isPageFlipAnimEnabled
}
