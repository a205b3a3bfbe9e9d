/*
 * Lists the signed-in user's books, audiobooks and comics of one subset and narrows them by type,
 * download status and a typed query, in the chosen sorting. setSubset subscribes to the library's
 * books of that subset and keeps each emission unfiltered in source. Every new emission, and every
 * change of a criterion, runs filter over that source again. Serial clicks open an episode.
 * Finished books have their watch status saved as they are bound and their new-episodes mark
 * cleared on stop.
 */
package com.lanvivan.app.presenters.mixedbooks

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.MixedBooksRepository.BooksType
import com.lanvivan.domain.repository.MixedBooksRepository.DownloadStatus
import com.lanvivan.domain.repository.MixedBooksRepository.Sorting
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.domain.usecase.book.HideNewEpisodesIndicatorUsecase
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase
import com.lanvivan.domain.usecase.book.SyncWatchStatusesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilterBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import rx.Subscription
import javax.inject.Inject

/**
 * The signed-in user's books, audiobooks and comics of one subset, narrowed by type, download
 * status and a typed query, sorted as chosen. Follows the library as it changes.
 */
class MyMixedBooksListPresenter @Inject constructor(
    private val mixedBooksUsecase: GetMixedBooksUsecase,
    private val filterBooksUsecase: FilterBooksUsecase,
    private val userContextUsecase: GetUserContextUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val impressionsUsecase: GetImpressionsUsecase,
    private val serialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val saveWatchStatusUsecase: SaveWatchStatusForBookUsecase,
    private val syncWatchStatusesUsecase: SyncWatchStatusesUsecase,
    private val hideNewEpisodesIndicatorUsecase: HideNewEpisodesIndicatorUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<MyMixedBooksListPresenter.ViewState, MyMixedBooksListPresenter.Event>("MyMixedBooksListPresenter") {

    /**
     * isLoading starts true and is set true again by a subset change; it only turns false when a
     * filtered list arrives.
     */
    data class ViewState(
        val isLoading: Boolean = true,
        val books: List<IBook> = emptyList(),
        val subset: Subset = Subset.ALL,
        val booksType: BooksType = BooksType.ALL,
        val sorting: Sorting = Sorting.LAST_OPENED,
        val downloadStatus: DownloadStatus = DownloadStatus.ALL,
        val query: String = "",
        val isAudioAvailable: Boolean = false,
        val isComicsAvailable: Boolean = false,
        val contentIsPrivate: Boolean = false
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class OpenEpisodeInReader(val episode: Book, val serial: Book) : Event()
        class ShowErrorToastEvent(val error: Throwable) : Event()
    }

    /**
     * The last unfiltered list for the current subset. Criteria changes refilter this list without
     * asking the library again.
     */
    private var source: List<IBook> = emptyList()
    /**
     * Kept apart from the other subscriptions so a subset change can stop only the old stream.
     */
    private var booksSubscription: Subscription? = null

    init {
        // Audio and comics availability and privacy are read once, when the presenter is created.
        setViewState(ViewState(
            isAudioAvailable = userContextUsecase.isAudioAvailable(),
            isComicsAvailable = userContextUsecase.isComicsAvailable(),
            contentIsPrivate = privacySettingsUsecase.isContentPrivate()
        ))
    }

    /** Follows the library's books of [subset]; the filters apply to each new list. */
    fun setSubset(subset: Subset) {
        setViewState { copy(subset = subset, isLoading = true) }
        // Without this, emissions of the old subset would keep overwriting source after the
        // switch.
        booksSubscription?.unsubscribe()
        // Each emission replaces source and is filtered at once with the current criteria; an
        // error only shows a toast.
        booksSubscription = mixedBooksUsecase.observeMyBooks(subset)
            .subscribe({ source = it; filter() }, { sendEvent(Event.ShowErrorToastEvent(it)) })
            .also(subscriptions::addSubscription)
    }

    fun setQuery(query: String) = filter { copy(query = query) }

    fun setBooksType(booksType: BooksType) = filter { copy(booksType = booksType) }

    fun setSorting(sorting: Sorting) = filter { copy(sorting = sorting) }

    fun setDownloadStatus(downloadStatus: DownloadStatus) = filter { copy(downloadStatus = downloadStatus) }

    /**
     * Applies the criterion change and then filters source by every criterion now in the state.
     * Called with the default update, it refilters with the state unchanged, as a new emission
     * needs. Each call adds a new subscription.
     */
    private fun filter(update: ViewState.() -> ViewState = { this }) {
        setViewState(update)
        // Read after update, so the new criterion is part of the filter.
        val state = viewState
        subscriptions.addSubscription(filterBooksUsecase
            .filterBooks(source, state.query, state.subset, state.booksType, state.sorting, state.downloadStatus)
            .subscribe { books -> setViewState { copy(isLoading = false, books = books) } })
    }

    /**
     * Download, cancel and delete go straight to the download use case, and the list learns of
     * their effect from the library stream.
     */
    fun downloadBook(book: IBook, isCellularAllowed: Boolean) = downloadUsecase.startDownload(book, isCellularAllowed)

    fun cancelDownload(book: IBook) = downloadUsecase.cancelDownload(book)

    fun deleteBook(book: IBook) = downloadUsecase.deleteBook(book)

    /** Opens the serial's episode that its progress names, else its first episode. */
    fun onSerialClick(serial: Book) {
        // Looks for the episode whose episodePosition equals the serial card's progressPercent;
        // failing that, it takes the first after sorting by position, where a null position sorts
        // first. For example, positions 3, 1 and 2 with progressPercent 5 open position 1. An
        // empty episode list opens nothing.
        subscriptions.addSubscription(serialEpisodesUsecase.getEpisodes(serial.uuid, serial.episodesCount)
            .subscribe({ episodes ->
                val episode = episodes.firstOrNull { it.episodeInfo?.episodePosition == serial.card?.progressPercent }
                    ?: episodes.sortedBy { it.episodeInfo?.episodePosition }.firstOrNull()
                episode?.let { sendEvent(Event.OpenEpisodeInReader(it, serial)) }
            }, { sendEvent(Event.ShowErrorToastEvent(it)) }))
    }

    /** Saves and syncs the watch status of a finished book as it is shown. */
    fun onBookBound(book: IBook) {
        // Only a Book whose card is completed qualifies. The sync starts after the save completes,
        // and a failure in either shows a toast.
        if (book.card?.isCompleted == true && book is Book) {
            disposables.addDisposable(saveWatchStatusUsecase.save(book)
                .andThen(syncWatchStatusesUsecase.sync())
                .subscribe({}, { sendEvent(Event.ShowErrorToastEvent(it)) }))
        }
    }

    /** Clears the new-episodes mark of the finished books shown. */
    fun onStop() {
        // Applies to the completed Books in the list currently shown, and failures are ignored.
        viewState.books.filterIsInstance<Book>().filter { it.card?.isCompleted == true }.forEach { book ->
            disposables.addDisposable(hideNewEpisodesIndicatorUsecase.hideNewEpisodesIndicator(book).subscribe({}, {}))
        }
    }
}
