/*
 * Callback that, given a Comicbook, has the presenter send a ShowComicbookAddedEvent for it only
 * when built with added true; with false every call does nothing.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Comicbook

internal class ComicbookAddedConsumer(
    private val added: Boolean,
    private val presenter: ComicbookPresenter
) : Function1<Comicbook, Unit> {
    override fun invoke(comicbook: Comicbook) {
        onComicbookAdded(comicbook)
    }

    private fun onComicbookAdded(comicbook: Comicbook) {
        if (added) {
            presenter.sendEvent(ComicbookPresenter.Event.ShowComicbookAddedEvent(comicbook))
        }
    }
}
