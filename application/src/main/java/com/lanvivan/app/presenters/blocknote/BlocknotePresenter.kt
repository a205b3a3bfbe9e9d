/*
 * Keeps one book's quotes and bookmarks in two lists and builds from them the filtered,
 * newest-first marker list in the view state. load combines a one-time quotes request with the
 * observed bookmarks. Each edit, hide, show or delete of a quote replaces or drops it in the local
 * list once the server answers, then rebuilds the filtered list. The colour and text filter
 * setters rebuild it too, and binding a different book resets the state and loads again.
 */
package com.lanvivan.app.presenters.blocknote

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.rx.interop.toV2
import com.lanvivan.domain.model.BlocknoteItem
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.bookmark.GetBookmarkUsecase
import com.lanvivan.domain.usecase.bookmark.RemoveBookmarkUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.reader.book.model.marker.Color
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * The quotes, notes and bookmarks of one book (or of all episodes of a serial), filtered by type,
 * colour and text.
 */
class BlocknotePresenter @Inject constructor(
    private val getQuotesUsecase: GetQuotesUsecase,
    private val saveQuoteUsecase: SaveQuoteUsecase,
    private val removeQuoteUsecase: RemoveQuoteUsecase,
    private val getBookmarkUsecase: GetBookmarkUsecase,
    private val removeBookmarkUsecase: RemoveBookmarkUsecase,
    private val getBooksUsecase: GetBooksUsecase
) : BasePresenter<BlocknotePresenter.ViewState, BlocknotePresenter.Event>("BlocknotePresenter") {

    /**
     * A quote with a comment is a note; a quote without one is a quote. UNDEFINED stands for all
     * types.
     */
    data class MarkerItem(val element: BlocknoteItem) {
        enum class Type { UNDEFINED, QUOTE, NOTE, BOOKMARK }

        val uuid: String
            get() = element.uuid

        val type: Type
            get() = when (element) {
                is Quote -> if (element.comment.isNullOrBlank()) Type.QUOTE else Type.NOTE
                is UserBookmark -> Type.BOOKMARK
            }
    }

    data class ViewState(
        val allMarkers: List<MarkerItem> = emptyList(),
        val loadMarkersThrowable: Throwable? = null,
        val isMarkersLoading: Boolean = true,
        val filterMarkerType: MarkerItem.Type = MarkerItem.Type.UNDEFINED,
        val filterColor: Color? = null,
        val filterText: String? = null,
        val isPickingColors: Boolean = false
    ) : Presenter.ViewState {
        fun isLoading(): Boolean = isMarkersLoading
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowEditQuoteView(val quote: Quote) : Event()
    }

    /**
     * Set by bindToBook; load reads it, so bindToBook must run before load.
     */
    lateinit var book: Book
        private set

    /**
     * The lists last received or edited here; withMarkers builds allMarkers from them.
     */
    private var quotes: List<Quote> = emptyList()
    private var bookmarks: List<UserBookmark> = emptyList()
    /**
     * The quote whose edit view was requested; saving or finishing clears it.
     */
    private var editingQuote: Quote? = null

    fun bindToBook(book: Book) {
        // Binding the same book again keeps the state and the running streams.
        if (::book.isInitialized && this.book.uuid == book.uuid) return
        this.book = book
        setViewState(ViewState())
        load()
    }

    fun load() {
        // Clearing first stops the previous book's streams. It also drops any save or removal
        // still running in the same set.
        disposables.clear()
        setViewState(viewStateSnapshot().copy(isMarkersLoading = true, loadMarkersThrowable = null))
        // The quotes are fetched once per load, while the bookmarks keep emitting.
        val quotesFlowable: Flowable<List<Quote>> =
            getQuotesUsecase.getMyBookQuotes(book.uuid).toV2().map<List<Quote>> { it.toList() }.toFlowable()
        val bookmarksFlowable: Flowable<List<UserBookmark>> = getBookmarkUsecase.observeBookmarks(book.uuid, book.isSerial)
        // combineLatest waits until both sources have emitted, so loading stays on until quotes
        // and bookmarks have each arrived. Each later bookmarks emission rebuilds the list with
        // the quotes it last received.
        disposables.add(
            Flowable.combineLatest(quotesFlowable, bookmarksFlowable, BiFunction { q: List<Quote>, b: List<UserBookmark> -> q to b })
                .subscribe({ (q, b) ->
                    quotes = q
                    bookmarks = b
                    setViewState(viewStateSnapshot().copy(isMarkersLoading = false, loadMarkersThrowable = null).withMarkers())
                }, { error ->
                    setViewState(viewStateSnapshot().copy(isMarkersLoading = false, loadMarkersThrowable = error))
                })
        )
    }

    /**
     * A serial's bookmarks belong to its episodes; the episode is read from the local library.
     */
    fun loadBookByEpisode(episodeUuid: String): Single<Book> =
        getBooksUsecase.getBook(episodeUuid, onlyFromLocal = true, withShowcase = false)
            .filter { it != null }
            .map { it!! }
            .first()
            .toSingle()
            .toV2()

    /**
     * Only the type is stored. withMarkers does not read it, so allMarkers is not rebuilt here.
     */
    fun setFilterType(type: MarkerItem.Type) = setViewState(viewStateSnapshot().copy(filterMarkerType = type))

    /**
     * A blank text counts as no text filter in withMarkers.
     */
    fun setFilterText(text: String?) = setViewState(viewStateSnapshot().copy(filterText = text).withMarkers())

    fun openColorPicker() = setViewState(viewStateSnapshot().copy(isPickingColors = true))

    fun closeColorPicker() = setViewState(viewStateSnapshot().copy(isPickingColors = false))

    /**
     * Picking a colour also closes the picker.
     */
    fun setFilterColor(color: Color) =
        setViewState(viewStateSnapshot().copy(filterColor = color, isPickingColors = false).withMarkers())

    /** Drops the colour filter. */
    fun refreshFilters() =
        setViewState(viewStateSnapshot().copy(filterColor = null, isPickingColors = false).withMarkers())

    fun editMarker(marker: MarkerItem) {
        // Only quotes can be edited; a bookmark is ignored.
        val quote = marker.element as? Quote ?: return
        editingQuote = quote
        sendEvent(Event.ShowEditQuoteView(quote))
    }

    fun saveEditedQuote(note: String?, color: Int) {
        val quote = editingQuote ?: return
        // Cleared before the save, so a second call without a new editMarker does nothing.
        editingQuote = null
        updateQuote(quote) { saveQuoteUsecase.update(quote, newComment = note, newColor = color) }
    }

    fun finishEditing() {
        editingQuote = null
    }

    fun showMarker(marker: MarkerItem) {
        val quote = marker.element as? Quote ?: return
        updateQuote(quote) { saveQuoteUsecase.update(quote, newIsHidden = false) }
    }

    fun hideMarker(marker: MarkerItem) {
        val quote = marker.element as? Quote ?: return
        updateQuote(quote) { saveQuoteUsecase.update(quote, newIsHidden = true) }
    }

    fun updateQuoteColor(quote: Quote, color: Int) {
        updateQuote(quote) { saveQuoteUsecase.update(quote, newColor = color) }
    }

    fun deleteMarker(marker: MarkerItem) {
        when (val element = marker.element) {
            is Quote -> disposables.add(removeQuoteUsecase.execute(element.uuid).toV2().subscribe({
                // The quote is dropped from the local list only after the server removal succeeds.
                quotes = quotes.filter { it.uuid != element.uuid }
                setViewState(viewStateSnapshot().withMarkers())
            }, ::showError))
            // The bookmarks are observed, so the list follows the removal by itself.
            is UserBookmark -> disposables.add(removeBookmarkUsecase.remove(element.uuid).subscribe({}, ::showError))
        }
    }

    /**
     * Takes an RxJava 1 Single from the save use case and converts it; the saved quote replaces
     * the old one by uuid.
     */
    private fun updateQuote(quote: Quote, save: () -> rx.Single<Quote>) {
        disposables.add(save().toV2().subscribe({ saved ->
            quotes = quotes.map { if (it.uuid == quote.uuid) saved else it }
            setViewState(viewStateSnapshot().withMarkers())
        }, ::showError))
    }

    private fun showError(error: Throwable) = sendEvent(Event.ShowErrorToastEvent(error))

    /**
     * Newest first. The colour filter keeps the quotes of that colour; the text filter keeps the
     * markers whose text or comment holds it, case aside.
     */
    private fun ViewState.withMarkers(): ViewState {
        // Example: the filter text "  " becomes null, so no text filtering happens; "Rain" keeps a
        // quote whose comment holds "rain".
        val text = filterText?.takeIf { it.isNotBlank() }
        // With a colour set, bookmarks never pass, since only a quote can match the colour code.
        val color = filterColor
        // Quotes and bookmarks are paired with their creation time so that one sort orders both
        // kinds together before filtering.
        val items = (quotes.map { MarkerItem(it) to it.createdAt } + bookmarks.map { MarkerItem(it) to it.createdAt })
            .sortedByDescending { it.second }
            .map { it.first }
            .filter { item ->
                val element = item.element
                (color == null || element is Quote && element.color == color.colorCode) &&
                    (text == null || when (element) {
                        is Quote -> element.content.contains(text, true) || element.comment?.contains(text, true) == true
                        is UserBookmark -> element.content.contains(text, true)
                    })
            }
        return copy(allMarkers = items)
    }
}
