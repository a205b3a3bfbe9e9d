/*
 * Hands out process-wide request codes atomically, starting at 501 because the counter increments
 * before returning.
 */
package com.lanvivan.common.android.rxresult

import java.util.concurrent.atomic.AtomicInteger

internal object RequestCodeGenerator {
    private val requestCounter = AtomicInteger(500)

    fun nextRequestCode(): Int {
        return requestCounter.incrementAndGet()
    }
}
