/*
 * Receives an audiobook and forwards a ShowAudiobookRemovedEvent carrying it to the presenter, but
 * only when constructed with removed set to true.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook

internal class AudiobookRemoveObserver(
    private val removed: Boolean,
    private val presenter: AudiobookPresenter
) : Function1<Audiobook?, Unit> {
    override fun invoke(audiobook: Audiobook?) {
        notifyAudiobookRemoved(audiobook)
    }
    private fun notifyAudiobookRemoved(audiobook: Audiobook?) {
        if (removed) {
            // The !! throws on a null audiobook, though only when removed is true.
            presenter.forwardEvent(AudiobookPresenter.Event.ShowAudiobookRemovedEvent(audiobook!!))
        }
    }
}
