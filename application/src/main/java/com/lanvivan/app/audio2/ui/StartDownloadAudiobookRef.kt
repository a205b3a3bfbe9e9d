/*
 * Adapts Player2ViewModel.startDownloadAudiobook into a (Boolean) -> Unit function value that
 * forwards its flag unchanged.
 */
package com.lanvivan.app.audio2.ui

internal class StartDownloadAudiobookRef(
    private val receiver: Player2ViewModel
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.startDownloadAudiobook(p1)
    }
}
