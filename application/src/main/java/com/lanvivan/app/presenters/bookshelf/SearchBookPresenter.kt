/*
 * Drives a book search screen by sending typed queries into a BehaviorSubject, debouncing them by
 * 300 ms and passing them to performSearch, which ignores queries shorter than two trimmed
 * characters. When the device is online, search calls the remote search usecase. When it is
 * offline, it filters the user's own books locally. Each outcome is written into the immutable
 * ViewState through copy. Failed searches fall back to listing the user's own books. A
 * connectivity listener replays the latest query once the connection returns while an error is
 * showing.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.MixedBooksRepository.BooksType
import com.lanvivan.domain.repository.MixedBooksRepository.DownloadStatus
import com.lanvivan.domain.repository.MixedBooksRepository.Sorting
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilterBooksUsecase
import com.lanvivan.domain.usecase.search.SearchBookUsecase
import com.lanvivan.utils.isNoNetworkError
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Single
import rx.Subscription
import rx.subjects.BehaviorSubject

class SearchBookPresenter @Inject constructor(
        private val searchBookUsecase: SearchBookUsecase,
        private val filterBookUsecase: FilterBooksUsecase,
        private val getUserContextUsecase: GetUserContextUsecase
) : BasePresenter<SearchBookPresenter.ViewState, SearchBookPresenter.Event>() {

    /**
     * The request currently in flight. search, onQueryChanged and destroy unsubscribe it before
     * replacing or dropping it.
     */
    private var searchSubscription: Subscription? = null
    /**
     * Filled with the books and audiobooks from the last online result, and used as the offline
     * filtering source when non-empty.
     */
    private var cachedBooks: List<IBook> = listOf()
    /**
     * Keeps the latest query so the reconnect handler can emit it again.
     */
    private val querySubject = BehaviorSubject.create<String>()

    init {
        // Must be set before anything else, because every state update throws when no view state
        // exists, and loadCachedBooks runs at the end of this block.
        viewState = ViewState(
                isLoading = false,
                error = null,
                result = null,
                query = null
        )
        // Typing "a", "ab", "abc" within 300 ms emits only "abc" once input has paused.
        subscriptions.addSubscription(querySubject.debounce(300, TimeUnit.MILLISECONDS).subscribe { query ->
            performSearch(query)
        })
        // Repeat the last query once the connection is back after a failed load
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(1).subscribe {
            if (it.isConnected && viewStateSnapshot().error != null) {
                // Re-emitting passes through the debounce again, so the search runs 300 ms later.
                // Nothing happens if no query was ever entered.
                querySubject.value?.let {
                    querySubject.onNext(it)
                }
            }
        })
        loadCachedBooks()
    }

    private fun search(query: String) {
        searchSubscription?.unsubscribe()
        // Clears any previous error so the reconnect handler no longer sees a stale one.
        viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = true, error = null) }
        // A null connectivity value counts as offline.
        if (query.isEmpty() || ConnectivityNotifier.currentValue()?.isConnected == true) {
            searchSubscription = searchBookUsecase.search(query)
                    .subscribe({ result ->
                        cachedBooks = result.books + result.audiobooks
                        viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = false, result = result, query = query) }
                    }, { handleError(it, true) })
        } else {
            // Offline: filter the books that are available locally
            val obs = if (cachedBooks.isEmpty())
                // Used when no online result has filled cachedBooks yet.
                searchBookUsecase.searchMyBooks(Subset.ALL)
            else
                Single.just(cachedBooks)
            searchSubscription = obs.flatMap { books -> filterBookUsecase.filterBooks(books,
                    query,
                    Subset.ALL,
                    BooksType.ALL,
                    Sorting.LAST_OPENED,
                    DownloadStatus.ALL) }
            .subscribe({ result ->
                viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = false, result = result.toSearchResult(query, 1, true), query = query) }
            }, { handleError(it, true) })
        }
    }

    private fun loadCachedBooks() {
        viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = true, error = null) }
        // Marks the list as page 0 with an empty query and leaves the query field untouched.
        searchSubscription = searchBookUsecase.searchMyBooks(Subset.ALL)
                .map { it.toSearchResult("", 0, true) }
                .subscribe({ result -> viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = false, result = result) } }, { handleError(it, false) })
    }

    /**
     * Splits the list by runtime type, dropping items that are not Audiobook, Book or Comicbook.
     * For example, [Book, Book, Audiobook] gives metas sized 2 for books, 1 for audiobooks and 0
     * for comicbooks.
     */
    private fun List<Any>.toSearchResult(query: String, page: Int, matchesUserLang: Boolean): SearchResult {
        val metaCreator = { books: List<Any> -> SearchResult.ItemImpl.MetaImpl(books.size, page, false, query, matchesUserLang) }
        val audiobooks = SearchResult.ItemImpl.Audiobooks(metaCreator(this.filterIsInstance<Audiobook>()), this.filterIsInstance<Audiobook>())
        val books = SearchResult.ItemImpl.Books(metaCreator(this.filterIsInstance<Book>()), this.filterIsInstance<Book>())
        val comicbooks = SearchResult.ItemImpl.Comicbooks(metaCreator(this.filterIsInstance<Comicbook>()), this.filterIsInstance<Comicbook>())
        return SearchResult(
                audiobooks = audiobooks,
                books = books,
                comicbooks = comicbooks
        )
    }

    /**
     * A search failure reloads the user's own books instead, and that reload clears the error. An
     * error therefore stays visible only if the reload fails too, and that failure passes false,
     * so it does not loop.
     */
    private fun handleError(throwable: Throwable, cacheIfError: Boolean) {
        if (cacheIfError) {
            loadCachedBooks()
        } else {
            viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = false, error = throwable) }
        }
        // No-network failures are not toasted.
        if (!throwable.isNoNetworkError()) {
            sendEvent(Event.ShowErrorToastEvent(throwable))
        }
    }

    fun onQueryChanged(query: String) {
        if (query.isEmpty()) {
            // Pushing the empty query replaces any pending debounced query, and performSearch
            // later ignores it.
            querySubject.onNext(query)
            searchSubscription?.unsubscribe()
            viewState = with(viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")) { copy(isLoading = false, result = null, query = query) }
            loadCachedBooks()
        } else {
            querySubject.onNext(query)
        }
    }

    fun performSearch(query: String) {
        // " a " trims to length 1 and is ignored. The untrimmed query is what gets searched.
        if (query.trim().length >= 2) {
            search(query)
        }
    }

    override fun destroy() {
        super.destroy()
        searchSubscription?.unsubscribe()
    }

    fun canUseSearch(): Boolean {
        return getUserContextUsecase.isAudioAvailable()
    }

    fun canUseFilter(): Boolean {
        return getUserContextUsecase.isComicsAvailable()
    }

    data class ViewState(
            val isLoading: Boolean,
            val error: Throwable?,
            val result: SearchResult?,
            val query: String?
    ) : Presenter.ViewState {
        /**
         * Prints only whether a result exists, omitting the query and the result contents.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, result exists=${result != null})"
        }
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    companion object
}
