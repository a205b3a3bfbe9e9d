package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

private class NotStoppingFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: Player2ViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // isStopping is read on every emission, so values are dropped while stopping.
        if (!owner.isStopping) {
            collector.emit(value)
        }
    }
}
