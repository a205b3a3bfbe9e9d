package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

internal class NotStoppingFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: Player2ViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // playRequested is read on every emission, so values are dropped once playback is stopping.
        if (!owner.playRequested) {
            collector.emit(value)
        }
    }
}
