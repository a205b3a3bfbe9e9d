/*
 * Forwards ShowBookAddedEvent when added is set and runs onReadable for readable books.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

internal class BookChangeStateObserver(
    private val added: Boolean,
    private val presenter: BookPresenter,
    private val onReadable: (() -> Unit)?
) : Function1<Book, Unit> {
    override fun invoke(book: Book) {
        if (added) {
            presenter.forwardEvent(BookPresenter.Event.ShowBookAddedEvent(book))
        }
        // Checked regardless of added, so onReadable can run without an added event.
        if (book.isReadable) {
            onReadable?.invoke()
        }
    }
}
