/*
 * Turns each collected Throwable into a DownloadError event sent through the owning
 * Player2ViewModel.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

private class DownloadErrorCollector(
    private val owner: Player2ViewModel
) : FlowCollector<Throwable> {

    override suspend fun emit(value: Throwable) {
        postDownloadError(value)
    }

    private fun postDownloadError(value: Throwable) {
        owner.sendEvent(Player2ViewModel.Event.DownloadError(value))
    }
}
