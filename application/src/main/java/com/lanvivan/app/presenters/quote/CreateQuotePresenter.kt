/*
 * Holds the quote shown on a quote screen and saves edits to its comment. The view state starts
 * with a null quote, so setQuote must be called before saveComment, which unwraps the quote with
 * !!. A successful save replaces the view state with the returned quote, emits
 * ShowQuoteEditedEvent and calls notifyChanged, while a failure emits ShowErrorToastEvent with the
 * throwable.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import javax.inject.Inject

class CreateQuotePresenter @Inject constructor(private val saveQuoteUsecase: SaveQuoteUsecase) : BasePresenter<CreateQuotePresenter.ViewState, CreateQuotePresenter.Event>() {

    data class ViewState(val quote: Quote?) : Presenter.ViewState {
        fun withQuote(quote: Quote?) = ViewState(quote)
    }

    abstract class Event private constructor() : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowQuoteCreatedEvent protected constructor() : Event() {
            var quote: Quote? = null
                private set
        }

        class ShowQuoteEditedEvent(val quote: Quote) : Event()
    }

    init {
        setViewState(ViewState(null))
    }

    fun setQuote(quote: Quote) {
        val vs = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(vs.withQuote(quote))
    }

    /**
     * The comment is trimmed before saving, so "  note " is stored as "note"; a null comment stays
     * null.
     */
    fun saveComment(newComment: String?) {
        val comment: String? = newComment?.trim()
        saveQuoteUsecase.update(viewStateSnapshot().quote!!, newComment = comment)
                .subscribe({ quote ->
                    val vs = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(vs.withQuote(quote))
                    sendEvent(Event.ShowQuoteEditedEvent(quote!!))
                    notifyChanged(quote)
                }, { sendEvent(Event.ShowErrorToastEvent(it)) })
    }
}
