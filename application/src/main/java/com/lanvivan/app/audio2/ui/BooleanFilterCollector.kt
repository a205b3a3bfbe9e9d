/*
 * Forwards only true values to the wrapped collector; a null or non-Boolean value makes the cast
 * throw.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value as Boolean) collector.emit(value)
    }
}
