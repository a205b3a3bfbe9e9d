/*
 * Builds an editable Quote from a reader marker and keeps it as view state while its note is
 * edited. initFromMarker must be called first: it converts the marker using the current session's
 * profile, records the quote's uuid and sets the initial state. withComment, refresh and
 * applyComment all read that state.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.reader.data.toDomainQuote
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.nullIfBlank
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import javax.inject.Inject

class EditNotePresenter @Inject constructor(
        private val sessionManager: SessionManager
) : BasePresenter<EditNotePresenter.ViewState, Presenter.Event>() {

    lateinit var quoteUuid: String

    data class ViewState(val quote: Quote) : Presenter.ViewState {
        fun withQuote(quote: Quote) = ViewState(quote)
    }

    /**
     * Returns a modified copy and leaves the view state unchanged; the comment passes through
     * nullIfBlank first.
     */
    fun withComment(comment: String): Quote {
        return viewStateSnapshot().quote.copy(comment = comment.nullIfBlank())
    }

    fun initFromMarker(marker: Marker, book: Book, serial: Book?) {
        val quote = marker.toDomainQuote(sessionManager.currentSessionInfo.profile, book, serial, isEditing = true)
        quoteUuid = quote.uuid
        setViewState(ViewState(quote))
    }

    /**
     * Sets the current snapshot again without changing it.
     */
    fun refresh() {
        setViewState(viewStateSnapshot())
    }

    /**
     * Unlike withComment, this stores the comment as given and updates the view state; a null
     * color keeps the quote's existing color code.
     */
    fun applyComment(comment: String, color: Color? = null) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.withQuote(
                state.quote.copy(comment = comment, color = color?.colorCode ?: state.quote.color)
        ))
    }
}
