package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

internal class BookChangeStateObserver(
    private val added: Boolean,
    private val presenter: BookPresenter,
    private val onReadable: (() -> Unit)?
) : Function1<Book, Unit> {
    /**
     * The readable check runs even when added is false, so onReadable can fire alone.
     */
    override fun invoke(p1: Book) {
        if (added) {
            presenter.forwardEvent(BookPresenter.Event.ShowBookAddedEvent(p1))
        }
        if (p1.isReadable) {
            onReadable?.invoke()
        }
    }
}
