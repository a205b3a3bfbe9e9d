/*
 * Callback that, when built with removed true, has the presenter send a ShowComicbookRemovedEvent
 * carrying the Comicbook given at construction; the Comicbook passed to each call is ignored.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Comicbook

internal class ComicbookRemovedConsumer(
    private val removed: Boolean,
    private val presenter: ComicbookPresenter,
    private val removedComicbook: Comicbook
) : Function1<Comicbook, Unit> {
    override fun invoke(comicbook: Comicbook) {
        onComicbookRemoved(comicbook)
    }

    private fun onComicbookRemoved(comicbook: Comicbook) {
        if (removed) {
            presenter.sendEvent(ComicbookPresenter.Event.ShowComicbookRemovedEvent(removedComicbook))
        }
    }
}
