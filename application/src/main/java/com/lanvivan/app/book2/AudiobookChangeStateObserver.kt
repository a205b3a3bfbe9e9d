/*
 * Receives an audiobook and forwards a ShowAudiobookAddedEvent carrying it to the presenter, but
 * only when constructed with added set to true.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook

internal class AudiobookChangeStateObserver(
    private val added: Boolean,
    private val presenter: AudiobookPresenter
) : Function1<Audiobook?, Unit> {
    override fun invoke(audiobook: Audiobook?) {
        notifyAudiobookAdded(audiobook)
    }
    private fun notifyAudiobookAdded(audiobook: Audiobook?) {
        if (added) {
            // The !! throws if a null audiobook arrives while added is true.
            presenter.forwardEvent(AudiobookPresenter.Event.ShowAudiobookAddedEvent(audiobook!!))
        }
    }
}
