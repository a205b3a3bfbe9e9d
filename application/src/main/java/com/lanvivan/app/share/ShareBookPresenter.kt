/*
 * Runs the user search for sharing. Each query goes into a subject and is debounced by 300 ms.
 * performSearch then drops queries under two trimmed characters, and load runs the search use
 * case, keeping at most one search subscription. View state moves between FOLLOWING, which is the
 * initial state and the one for an empty query, SEARCHED and EMPTY_SEARCH, with loading and error
 * fields beside it. A failed search stores the error, and any error that is not a no-network error
 * also sends a toast event. After a failure, a reconnect replays the last query.
 */
package com.lanvivan.app.share

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.share.ShareBookPresenter.ViewState.State.EMPTY_SEARCH
import com.lanvivan.app.share.ShareBookPresenter.ViewState.State.FOLLOWING
import com.lanvivan.app.share.ShareBookPresenter.ViewState.State.SEARCHED
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.usecase.search.SearchUsecase
import com.lanvivan.utils.isNoNetworkError
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Subscription
import rx.subjects.BehaviorSubject

class ShareBookPresenter @Inject constructor(
    private val searchUsecase: SearchUsecase
) : BasePresenter<ShareBookPresenter.ViewState, ShareBookPresenter.Event>() {

    lateinit var bookUuid: String
    lateinit var resourceType: ResourceType

    /**
     * A BehaviorSubject keeps the latest query, so the reconnect handler can read and re-emit
     * querySubject.value.
     */
    private val querySubject = BehaviorSubject.create<String>()
    /**
     * Holds the one running search; load, the empty-query path and destroy cancel it.
     */
    private var searchSubscription: Subscription? = null

    init {
        // The methods below copy from the current snapshot and throw when none exists.
        viewState = ViewState(false, null, FOLLOWING, null)

        // Typing "a", "ab", "abc" with gaps under 300 ms yields one performSearch("abc") once
        // input has been quiet for 300 ms.
        subscriptions.addSubscription(querySubject
            .debounce(SEARCH_QUERY_DELAY_MS, TimeUnit.MILLISECONDS)
            .subscribe { performSearch(it) })

        // Repeat the last query once the connection is back after an error
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { type ->
                    if (type.isConnected && viewStateSnapshot().error != null) {
                        // The replayed query goes through the debounce again. If the last query
                        // was empty, performSearch ignores it.
                        querySubject.value?.let(querySubject::onNext)
                    }
                }
        )
    }

    private fun load(query: String) {
        val previousState = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // This clears any earlier error, but the list state and searchedUsers stay until the
        // result arrives.
        viewState = previousState.copy(isLoading = true, error = null)
        // Cancelling the previous search keeps a slower, stale result from overwriting a newer
        // query's state.
        searchSubscription?.unsubscribe()
        // doOnError runs before the setErrorState handler, so the toast event is sent before the
        // error state is set.
        searchSubscription = searchUsecase
            .search(query)
            .doOnError(::onSearchError)
            .subscribe({ result ->
                val currentState = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                val empty = result.users.isEmpty()
                // An empty users list gives EMPTY_SEARCH, and that list is still stored in
                // searchedUsers.
                viewState = currentState.copy(
                    isLoading = false,
                    state = if (empty) EMPTY_SEARCH else SEARCHED,
                    searchedUsers = result.users
                )
            }, (::setErrorState))
    }

    override fun destroy() {
        // searchSubscription is not in subscriptions, so it has to be cancelled here.
        searchSubscription?.unsubscribe()
        super.destroy()
    }

    fun onQueryChanged(query: String) {
        // An empty query does not wait for the debounce. It cancels the running search and returns
        // at once to the FOLLOWING list.
        if (query.isEmpty()) {
            // Pushing the empty query replaces any pending debounced query. Without it, an "ab"
            // typed just before clearing would still search.
            querySubject.onNext(query)
            searchSubscription?.unsubscribe()
            val currentState = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
            viewState = currentState.copy(
                isLoading = false,
                error = null,
                state = FOLLOWING,
                searchedUsers = null
            )
        } else {
            querySubject.onNext(query)
        }
    }

    fun performSearch(query: String) {
        // " a " trims to "a", length 1, and is skipped, while "ab" is searched. load still
        // receives the untrimmed query.
        if (query.trim().length >= MIN_SEARCH_QUERY_LENGTH) {
            load(query)
        }
    }

    private fun onSearchError(throwable: Throwable) {
        // No-network errors show no toast. They still reach setErrorState, and the reconnect
        // handler retries them.
        if (throwable.isNoNetworkError().not()) {
            sendEvent(Event.ShowErrorToastEvent(throwable))
        }
    }

    private fun setErrorState(throwable: Throwable) {
        val currentState = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // The state field is kept, so the error appears over whichever list mode was active.
        viewState = currentState.copy(
            isLoading = false,
            error = throwable,
            searchedUsers = null
        )
    }

    companion object {
        private const val SEARCH_QUERY_DELAY_MS = 300L
        private const val MIN_SEARCH_QUERY_LENGTH = 2
    }

    data class ViewState(
        val isLoading: Boolean,
        val error: Throwable?,
        val state: State?,
        val searchedUsers: SearchResult.ItemImpl.Users?
    ) : Presenter.ViewState {

        enum class State {
            FOLLOWING, EMPTY_SEARCH, SEARCHED
        }

        /**
         * Only the size of searchedUsers is printed, not the users themselves.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, state=$state" +
                ", searchedUsers.size=${searchedUsers?.size})"
        }
    }

    sealed class Event : Presenter.Event {

        /**
         * This is sent for search errors other than no-network errors.
         */
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
