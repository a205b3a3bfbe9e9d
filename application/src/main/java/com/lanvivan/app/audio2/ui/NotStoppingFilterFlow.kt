/*
 * Wraps a flow so values pass only while the owner's playRequested is false.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NotStoppingFilterFlow(private val flow: Flow<Any?>, private val owner: Player2ViewModel) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(NotStoppingFilterCollector(collector, owner))
    }
}
