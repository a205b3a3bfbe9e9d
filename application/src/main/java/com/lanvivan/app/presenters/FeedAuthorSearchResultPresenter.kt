/*
 * Drives an author search screen. Typed queries pass through a 300 ms debounce into performSearch,
 * which ignores queries shorter than two non-blank characters and hands the rest to loadSearchPage
 * for paged fetching. The fields currentQuery, page and searchSubscription are shared between
 * these steps and decide whether a result replaces or extends the list. Follow toggles and outside
 * follow changes rewrite single authors in the current list. Every state update copies the
 * snapshot set in init, so that initial state must exist first.
 */
package com.lanvivan.app.presenters

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase
import com.lanvivan.domain.usecase.search.SearchAuthorsUsecase
import com.lanvivan.utils.isNoNetworkError
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Subscription
import rx.subjects.BehaviorSubject

class FeedAuthorSearchResultPresenter @Inject constructor(
    private val searchUseCase: SearchAuthorsUsecase,
    private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase
) : BaseLoadablePresenter<FeedAuthorSearchResultPresenter.ViewState, FeedAuthorSearchResultPresenter.Event>() {

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val state: State?,
        val authors: List<Author>?,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        /**
         * FOLLOWING is the no-query state set in init and on an empty query; loadSearchPage picks
         * one of the other two from whether the fetched page was empty.
         */
        enum class State {
            FOLLOWING,
            EMPTY_SEARCH,
            SEARCHED
        }

        /**
         * Prints the list's size instead of its items.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, state=$state, searchedAuthors.size=${authors?.size})"
        }
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * Kept outside subscriptions so a new search can cancel the previous one; destroy unsubscribes
     * it explicitly.
     */
    private var searchSubscription: Subscription? = null

    /**
     * Query of the last successful load, null before any load and after the query is cleared. A
     * load for a different query starts again at FIRST_PAGE and replaces the list.
     */
    private var currentQuery: String? = null
    /**
     * Keeps the latest query so the connectivity handler can emit it again.
     */
    private val querySubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Next page to request; it grows only after a successful fetch.
     */
    private var page: Int = FIRST_PAGE

    init {
        setViewState(ViewState(false, null, ViewState.State.FOLLOWING, null, false))
        // A query reaches performSearch only after 300 ms pass without a newer one.
        subscriptions.addSubscription(querySubject.debounce(300, TimeUnit.MILLISECONDS).subscribe(this::performSearch))
        // Repeat the last query once the network comes back after a failed search
        subscriptions.addSubscription(ConnectivityNotifier.onAvailableObservable().skip(1).subscribe {
            // skip(1) drops the first availability signal, so only a later one retries. The retry
            // happens only in an error state, and the re-emitted query goes through the debounce
            // and length check again.
            if (viewStateSnapshot().error != null) {
                querySubject.value?.also(querySubject::onNext)
            }
        })
    }

    /**
     * Example: the first search for "ab" finds currentQuery null, so page resets to 1 and the
     * results replace the list. On success page becomes 2 and currentQuery becomes "ab", so a
     * later loadInternal fetches page 2 and appends it.
     */
    private fun loadSearchPage(query: String) {
        val loadingState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(loadingState.copy(isLoading = true, error = null))
        // Cancels any earlier search so its late result cannot overwrite this one.
        searchSubscription?.unsubscribe()
        if (currentQuery != query) page = FIRST_PAGE
        // The page counter advances and the error toast is sent as side effects before the
        // subscriber below runs.
        val load = searchUseCase.getAllAuthors(query, page)
            .doOnSuccess { page++ }
            .doOnError { handleLoadError(it) }
        searchSubscription = load.subscribe({ results ->
            if (currentQuery != query) {
                results
            } else {
                viewStateSnapshot().authors.orEmpty().plus(results)
            }.also {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    viewState.copy(
                        isLoading = false,
                        state = if (results.isEmpty()) {
                            ViewState.State.EMPTY_SEARCH
                        } else {
                            ViewState.State.SEARCHED
                        },
                        authors = it,
                        hasMore = results.hasMore
                    )
                )
            }
            // Set only after success, so a failed first load of a new query still counts as a new
            // query next time.
            currentQuery = query
        }, { setErrorState(it) })
    }

    /**
     * A no-network failure gets no toast, but its error state still lets the connectivity handler
     * retry.
     */
    private fun handleLoadError(throwable: Throwable) {
        if (!throwable.isNoNetworkError()) {
            sendEvent(Event.ShowErrorToastEvent(throwable))
        }
    }

    private fun setErrorState(throwable: Throwable) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Authors are cleared along with setting the error.
        setViewState(viewState.copy(isLoading = false, error = throwable, authors = null))
    }

    /**
     * page is reset on every change, and a non-empty query waits for the debounce before any load.
     */
    fun onQueryChanged(query: String) {
        page = FIRST_PAGE
        // An empty query does not wait for the debounce, cancels any running search and returns to the
        // following list at once.
        if (query.isEmpty()) {
            currentQuery = null
            // Pushing the empty string also replaces the stored query, so a later connectivity
            // retry re-emits it and performSearch ignores it.
            querySubject.onNext(query)
            searchSubscription?.unsubscribe()
            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(
                viewState.copy(
                    isLoading = false,
                    error = null,
                    state = ViewState.State.FOLLOWING,
                    authors = null
                )
            )
        } else {
            querySubject.onNext(query)
        }
    }

    fun performSearch(query: String) {
        // Example: " a " trims to one character and is ignored; when a query passes, the untrimmed
        // query is what gets loaded.
        if (query.trim().length >= 2) {
            loadSearchPage(query)
        }
    }

    /**
     * The position is found before the network call and checked again on success, since the list
     * may change meanwhile. addedSuccessfully runs only on success; on failure only the loading
     * flag is cleared.
     */
    fun toggleAuthorFollow(author: Author, addedSuccessfully: () -> Unit) {
        val loadingState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(loadingState.copy(isLoading = true))
        val position = viewStateSnapshot().authors?.indexOfFirst { a -> a.uuid == author.uuid } ?: return
        // Removes or adds the remote subscription based on the author's current flag, then updates
        // the locally stored author.
        val subscribeToAuthor =
            if (author.isFollowing) {
                subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
            } else {
                subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
            }.andThen(subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthorIfExists(author))
        subscriptions.addSubscription(
            subscribeToAuthor.subscribe(
                {
                    val authors = viewStateSnapshot().authors ?: return@subscribe
                    val editable = authors.toMutableList()
                    val index = if (authors.getOrNull(position)?.uuid == author.uuid) position else authors.indexOfFirst { a -> a.uuid == author.uuid }
                    // Flips the flag taken from the passed author; an author no longer in the list
                    // is left out.
                    if (index != -1) editable[index] = author.copy(isFollowing = !author.isFollowing)
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(isLoading = false, authors = editable))
                    addedSuccessfully()
                },
                { _ ->
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(isLoading = false))
                }
            )
        )
    }

    /**
     * Handles follow changes made elsewhere. It returns without a new state when the author is
     * absent or already has that flag.
     */
    fun setAuthorFollowing(uuid: String, isFollowing: Boolean) {
        val authors = viewStateSnapshot().authors
        val index = authors?.indexOfFirst { a -> a.uuid == uuid }
        val author = if (index != null && index != -1) authors[index] else null
        if (author?.isFollowing == isFollowing) {
            return
        }
        if (author != null && index != null) {
            val currentAuthors = viewStateSnapshot().authors ?: return
            val editable = currentAuthors.toMutableList()
            editable[index] = author.copy(isFollowing = isFollowing)
            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(viewState.copy(isLoading = false, authors = editable))
        }
    }

    override fun destroy() {
        // searchSubscription is not in subscriptions, so it is cancelled here before the base
        // cleanup.
        searchSubscription?.unsubscribe()
        super.destroy()
    }

    override fun loadInternal() {
        // Repeats the current query, which loads its next page and appends it; does nothing before
        // a successful search.
        currentQuery?.also(this::performSearch)
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
