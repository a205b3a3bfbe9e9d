/*
 * Forwards ShowBookRemovedEvent to the presenter only when removed is true; the received book,
 * null or not, is ignored.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

internal class BookRemoveObserver(
    private val removed: Boolean,
    private val presenter: BookPresenter
) : Function1<Book?, Unit> {
    override fun invoke(book: Book?) {
        if (removed) {
            presenter.forwardEvent(BookPresenter.Event.ShowBookRemovedEvent)
        }
    }
}
