/*
 * Pages a serial's episodes from the remote source into a view state and sends an event after each
 * page arrives. The caller supplies the book and optional preloaded episodes through the setters.
 * loadInternal shows those preloaded episodes once and moves the page counter past them, or else
 * requests the current page and appends it. The page counter, load state and view state are shared
 * with the error handler and with two subscriptions made at construction: one retries after
 * connectivity returns, the other swaps in edited episodes.
 */
package com.lanvivan.app.presenters.serial

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState.COMPLETED
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState.ITEMS
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.domain.utils.toPagedList
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import javax.inject.Inject
import kotlin.math.floor

class EpisodesListPresenter @Inject constructor(private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase) :
        BaseLoadablePresenter<EpisodesListPresenter.ViewState, EpisodesListPresenter.Event>() {

    /**
     * Backs loadState: ITEMS means another page may follow, and COMPLETED means the last page came
     * back short.
     */
    private val loadStateDelegate = simpleLoadStateDelegate()
    private var loadState by loadStateDelegate

    private var book: Book? = null
    /**
     * Next page to request, starting at 1. It advances on each successful response and jumps past
     * any preloaded episodes.
     */
    private var page: Int = 1
    private var episodes: PagedList<Book> = emptyPagedList()

    init {
        viewState = ViewState(false, null, emptyPagedList())

        // Skips the first connectivity emission, then reloads on a connected update only if the
        // last load ended with an error.
        subscriptions.addSubscription(ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { connectivityType ->
                    if (connectivityType.isConnected && viewStateSnapshot().error != null) {
                        this.load()
                    }
                })

        subscriptions.addSubscription(ChangesNotifier.instance
                .observe(Book::class.java, ChangeType.EDITED, this)
                .subscribe { (singularElement, _) ->
                    val editedSerial = singularElement as Book

                    // Finds the edited episode by uuid in the shown list. The copy below replaces
                    // it in place and keeps the current hasMore flag.
                    val index = viewStateSnapshot().episodes.indexOfFirst { it.uuid == editedSerial.uuid }.takeIfFound()

                    index?.let {
                        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        viewState = state.copy(episodes = state
                                .episodes
                                .withReplaced(it, editedSerial).toPagedList(viewStateSnapshot().episodes.hasMore))
                    }
                })
    }

    override fun loadInternal() {
        // Preloaded episodes are shown as they are and paging continues after them
        if (page == 1 && episodes.isNotEmpty()) {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            viewState = state.copy(loading = false, episodes = episodes)
            // Assumes 20 episodes per page: 45 preloaded episodes give floor(2.25) + 1, so the
            // next request is page 3.
            page = floor(episodes.count() / 20.0).toInt() + 1
            return
        }

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(loading = true, error = null)
        // Without a book, no request is made.
        book?.let {
            subscriptions.addSubscription(getSerialEpisodesUsecase.getEpisodes(it.uuid, it.episodesCount, onlyFromRemote = true, page = page)
                    .doOnSuccess {
                        // Runs in doOnSuccess, before the subscriber below, so the page number is
                        // already advanced for the next load.
                        page++
                    }
                    .subscribe({
                        // A page of 20 or more items means more may follow. For example, 7 results
                        // give COMPLETED and hasMore false.
                        loadState = if (it.size >= 20) ITEMS else COMPLETED

                        val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        viewState = currentState.copy(
                                loading = false,
                                episodes = (currentState.episodes + it).toPagedList(it.size >= 20))

                        sendEvent(Event.EpisodesLoadedEvent(viewStateSnapshot().episodes))
                    }, this::handleError))
        }
    }

    private fun handleError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(loading = false, error = throwable)
    }

    data class ViewState(val loading: Boolean,
                         val error: Throwable?,
                         val episodes: PagedList<Book>) : BaseLoadablePresenter.ViewState {
        override val isLoading: Boolean
            get() = loading

        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, books.size=${episodes.count()})"
        }
    }

    sealed class Event : Presenter.Event {
        class EpisodesLoadedEvent(val episodes: PagedList<Book>) : Event()
    }

    /**
     * Preloaded episodes are used only while page is still 1, so they must be set before the first
     * load.
     */
    fun setEpisodes(episodes: PagedList<Book>) {
        this.episodes = episodes
    }

    fun setBook(book: Book?) {
        this.book = book
    }
}
