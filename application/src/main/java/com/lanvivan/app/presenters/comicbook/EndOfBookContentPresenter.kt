/*
 * Shows what follows a finished book, audiobook or comic: the reader's impression of it, the next
 * part of its first series and its related books. loadBook fills the view state once from three
 * independent requests, and each request updates only its own field when it returns. addToLibrary
 * swaps the returned book into nextPart and related. downloadBook leads to a download dialog,
 * whose answer comes back through confirmDownload. Errors reach the view as toast events, except
 * an impression failure, which is dropped.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.series.GetBookResourceUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import javax.inject.Inject

/**
 * What follows a finished book or comic: the reader's impression of it, the next part of its
 * series and related books, which can be added to the library and downloaded.
 */
class EndOfBookContentPresenter @Inject constructor(
    private val getSeriesUsecase: GetSeriesUsecase,
    private val getBookResourceUsecase: GetBookResourceUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase
) : BasePresenter<EndOfBookContentPresenter.ViewState, EndOfBookContentPresenter.Event>("EndOfBookContentPresenter") {

    /**
     * Starts empty in init; book is set before any request runs, and that is what makes loadBook
     * run only once.
     */
    data class ViewState(
        val book: IBook? = null,
        val impression: Impression? = null,
        val nextPart: IBook? = null,
        val related: List<IBook> = emptyList()
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val error: Throwable) : Event()
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<Book>? = null) : Event()
    }

    init {
        setViewState(ViewState())
    }

    /** Loads once for [book]: its impression, the next part of its first series, related books. */
    fun loadBook(book: IBook) {
        // A presenter serves a single book, so any later call is ignored, even one with a
        // different book.
        if (viewState.book != null) return
        setViewState { copy(book = book) }
        // Impressions are kept per list kind, so an audiobook or comic asks in its own kind and
        // anything else counts as a book.
        val kind = when (book) {
            is Audiobook -> ImpressionRepository.ListKind.AUDIOBOOK
            is Comicbook -> ImpressionRepository.ListKind.COMICBOOK
            else -> ImpressionRepository.ListKind.BOOK
        }
        // The error handler is empty, so a failed lookup only leaves impression null and no toast
        // is shown.
        subscriptions.addSubscription(getImpressionsUsecase.getImpressionByBook(book.uuid, kind)
            .subscribe({ setViewState { copy(impression = it) } }, {}))
        // Only the book's first series is searched; a book with no series leaves nextPart null.
        book.series.firstOrNull()?.let { series ->
            subscriptions.addSubscription(getSeriesUsecase.getResourceBySeriesUuid(series.uuid)
                .subscribe({ parts ->
                    val index = parts.indexOfFirst { it.resource?.uuid == book.uuid }
                    // The next part is the one after the book's own entry, for example parts [A,
                    // B, C] with the book as B gives C. When the book is last, getOrNull returns
                    // null, and when it isn't in the list the index is -1, so nextPart is null.
                    val next = if (index >= 0) parts.getOrNull(index + 1)?.resource else null
                    setViewState { copy(nextPart = next) }
                }, ::showError))
        }
        // Related books are asked for sorted by popularity in descending order, and the list
        // replaces related whole.
        subscriptions.addSubscription(getBookResourceUsecase.getRelatedBooks(book, "popularity", "desc")
            .subscribe({ setViewState { copy(related = it) } }, ::showError))
    }

    /**
     * The added book is announced through notifyChanged and replaces every entry with the same
     * uuid, so its library state shows in both the next part and the related list.
     */
    fun addToLibrary(book: IBook) {
        subscriptions.addSubscription(addToLibraryUsecase.execute(book)
            .subscribe({ added ->
                notifyChanged(added)
                setViewState {
                    copy(nextPart = if (nextPart?.uuid == added.uuid) added else nextPart,
                        related = related.map { if (it.uuid == added.uuid) added else it })
                }
            }, ::showError))
    }

    /** Asks which format to download; a serial offers its episodes. */
    fun downloadBook(book: IBook) {
        // For a serial the episodes are loaded first and the dialog offers them. If that load
        // fails, no dialog is shown and only the error toast appears.
        if (book is Book && book.sourceType == "serial") {
            subscriptions.addSubscription(getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({ sendEvent(Event.ShowBookDownloadDialog(book, it)) }, ::showError))
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    /**
     * Called once the dialog has been answered; isCellularAllowed goes to the download use case
     * unchanged.
     */
    fun confirmDownload(book: IBook, isCellularAllowed: Boolean) = downloadUsecase.startDownload(book, isCellularAllowed)

    private fun showError(error: Throwable) = sendEvent(Event.ShowErrorToastEvent(error))
}
