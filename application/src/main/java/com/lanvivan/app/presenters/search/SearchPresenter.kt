/*
 * Drives a search screen by holding one ViewState and replacing it with copies as popular topics,
 * paged popular searches and query results arrive. Typed queries go into a BehaviorSubject that is
 * debounced for 300 ms and feeds performSearch, which drops short queries before loadSearchResult
 * runs the search. Each load step reads the current state with viewStateSnapshotIfExists and
 * throws if no state was set, so init sets a first state before any load starts. Connectivity
 * changes and language-change events restart loading, and destroy releases the held subscriptions.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.ChangeLanguageSubscriptionObservable
import com.lanvivan.app.adapters.SearchPagerAdapter
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.PopularSearchQuery
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.search.GetPopularSearchUsecase
import com.lanvivan.domain.usecase.search.SearchUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.isNoNetworkError
import rx.Subscription
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchPresenter
@Inject
constructor(
    private val searchUsecase: SearchUsecase,
    private val getPopularSearchesUsecase: GetPopularSearchUsecase,
    private val getUserContextUsecase: GetUserContextUsecase,
) : BasePresenter<SearchPresenter.ViewState, Presenter.Event>() {

    data class ViewState(
        val isLoading: Boolean,
        val showSuggestions: Boolean,
        val error: Throwable? = null,
        val result: SearchResult? = null,
        val suggestions: List<PopularSearchQuery>,
        val searchTopics: List<TopicContent>? = null,
        val lastQuery: String? = null,
        val hasMore: Boolean,
        val isTopicSuggestionShowed: Boolean = true,
        val selectedTab: SearchPagerAdapter.ItemType? = null,
    ) : Presenter.ViewState {
        /**
         * Prints only whether a result exists and how many suggestions there are, not the full
         * result or list.
         */
        override fun toString() = "ViewState(isLoading=$isLoading, error=$error, result exists=${result != null}, suggestions.size=${suggestions.size})"
    }

    sealed class Event : Presenter.Event {
        /**
         * Sent by onSearchError for any search failure that is not a no-network error.
         */
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    companion object {}

    // Keeps the last query so the connectivity handler can resend it after a failed search.
    private val querySubject = BehaviorSubject.create<String>()
    private var subscriptionSearch: Subscription? by subscriptionDelegate()
    // The connectivity handler reads isUnsubscribed on this to tell whether a popular-search load
    // is still running.
    private var subscriptionSuggestions: Subscription? by subscriptionDelegate()

    // Next popular-search page to load. It starts at 1, grows only after a successful load and
    // goes back to 1 on a language change, so after two successful loads it is 3.
    private var page: Int = 1

    // Replaces the whole state, which drops the result, the suggestions and the last query, and
    // then reloads suggestions from page 1 and the topics.
    private val languageSubscription = ChangeLanguageSubscriptionObservable.events.subscribe {
        page = 1
        setViewState(
            ViewState(
                isLoading = false,
                showSuggestions = false,
                suggestions = emptyList(),
                hasMore = false,
                isTopicSuggestionShowed = true,
            )
        )
        // loadSuggestions reads the state set just above, so the new page is appended to an empty
        // list.
        loadSuggestions()
        loadTopics()
    }

    init {
        setViewState(
            ViewState(
                isLoading = false,
                showSuggestions = false,
                suggestions = emptyList(),
                hasMore = true,
                isTopicSuggestionShowed = false,
            )
        )

        // do not allow to send more than one query in 300 millis
        subscriptions.addSubscription(querySubject.debounce(300, TimeUnit.MILLISECONDS)
            .subscribe(::performSearch))
        // Once connected, suggestions reload only if none are held and no load is running; a null
        // subscription counts as not running, because null != false is true.
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(0).subscribe { connectivityType ->
            if (connectivityType.isConnected) {
                if (viewStateSnapshot().suggestions.isEmpty() && subscriptionSuggestions?.isUnsubscribed != false) {
                    loadSuggestions()
                }
                if (viewStateSnapshot().error != null) {
                    // The value is null until a query has been typed, so nothing is resent. A
                    // resent query passes through the debounce again.
                    querySubject.value?.let { querySubject.onNext(it) }
                }
            }
        })
        // Both loads read the state set at the top of init and would throw without it.
        loadTopics()
        loadCatalog()
    }

    private fun loadTopics() {
        val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        // set state isLoading = true
        setViewState(viewState.copy(isLoading = true))

        // Errors turn into an empty list, so a failed fetch hides the topic suggestion and sets
        // hasMore to false rather than filling the error field.
        searchUsecase.fetchPopularTopics()
            .onErrorReturn { emptyList() }
            .subscribe { data ->
                // update state with all collected data
                val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                // hasMore and isTopicSuggestionShowed both follow whether any topics came back.
                setViewState(viewState.copy(isLoading = false, searchTopics= addDefaultProfileParams(data), hasMore = data.isNotEmpty(), isTopicSuggestionShowed = data.isNotEmpty()))
            }
    }

    private fun loadSearchResult(query: String) {
        val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        // set state isLoading = true
        setViewState(viewState.copy(isLoading = true, showSuggestions = false, error = null, isTopicSuggestionShowed = false))

        // doOnError sends the toast event before the subscriber's error handler records the same
        // failure in the state.
        val searchResult = searchUsecase.search(query).doOnError(::onSearchError)
        subscriptionSearch = searchResult.subscribe(
            // update state with all collected data
            { data ->
                val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                // lastQuery is set only on success; onLoadError clears it.
                setViewState(viewState.copy(isLoading = false, result = data, lastQuery = query))
            },

            // in case of error, update state with exception
            { error ->
                onLoadError(error)
            }
        )
    }

    fun isSearchAllowed(): Boolean {
        // The answer comes straight from getUserContextUsecase.isAudioAvailable and reads no
        // presenter state.
        return getUserContextUsecase.isAudioAvailable()
    }

    fun isSearchLimited(): Boolean {
        return getUserContextUsecase.isComicsAvailable()
    }

    private fun loadCatalog() {
        // doOnSuccess comes before onErrorReturn, so the page advances only when the load itself
        // succeeds and not when an error is turned into an empty list.
        subscriptionSuggestions = getPopularSearchesUsecase.loadPopularSearches(page)
            .doOnSuccess {
                page++
            }
            .onErrorReturn { error ->
                emptyList()
            }
            .subscribe { data ->
                // update state with all collected data
                val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                // An empty page, including one returned after an error, sets hasMore to false.
                setViewState(viewState.copy(isLoading = false, suggestions = viewState.suggestions + data, hasMore = data.isNotEmpty()))
            }
    }

    fun loadSuggestions() {
        val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")

        // isLoading stays true until the subscriber below stores the page.
        setViewState(viewState.copy(isLoading = true))

        subscriptionSuggestions =
            getPopularSearchesUsecase.loadPopularSearches(page)
                .doOnSuccess {
                    page++
                }
                .onErrorReturn { error ->
                    emptyList()
                }
                .subscribe { data ->
                    val vs = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                    // New items are appended, so 20 held suggestions plus a page of 10 gives 30.
                    setViewState(vs.copy(isLoading = false, suggestions = vs.suggestions + data, hasMore = data.isNotEmpty()))
                }
    }

    fun onQueryChanged(query: String) {
        // An empty query does not wait for the debounce and shows suggestions at once; it still
        // reaches querySubject, so a pending query is not searched.
        if (query.isEmpty()) {
            querySubject.onNext(query)

            // Assigning null here replaces the stored search subscription.
            subscriptionSearch = null

            val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")

            // Only the result-related fields are cleared; suggestions and topics are kept for the
            // suggestion view.
            setViewState(
                viewState.copy(
                    isLoading = false,
                    showSuggestions = true,
                    error = null,
                    result = null,
                    lastQuery = null
                )
            )
        } else {
            querySubject.onNext(query)
        }
    }

    fun selectTab(selectedTab: SearchPagerAdapter.ItemType?) {
        val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        // Only the tab changes; every other field is carried over.
        setViewState(viewState.copy(selectedTab = selectedTab))
    }

    // perform search and update state
    fun performSearch(query: String) {
        // " a " trims to "a", length 1, and is ignored, while "ab" is searched. The untrimmed
        // query is what gets passed on.
        if (query.trim().length < 2) {
            return
        }

        loadSearchResult(query)
    }

    override fun destroy() {
        super.destroy()
        subscriptionSearch = null
        // languageSubscription is not in subscriptions, so it is disposed here by hand.
        languageSubscription.dispose()
        subscriptionSuggestions = null
    }

    // fills in the profile's library language where a navigation has no language of its own
    private fun addDefaultProfileParams(data: List<TopicContent>): List<TopicContent> {
        // The language code is read once and used for every topic in the list.
        val defaultLanguage = ProfileInfoManager.instance.getLibraryLanguage().code
        return data.map { topicContent ->
            topicContent.copy(
                navigation = topicContent.navigation.filterIsInstance<ShowcaseNavigation>().map {
                    it.copy(
                        params = it.params.copy(language = it.params.language ?: defaultLanguage)
                    )
                }
            )
        }
    }

    private fun onSearchError(error: Throwable) {
        // No-network failures show no toast, but they still reach onLoadError, and the
        // connectivity handler can retry them.
        if (!error.isNoNetworkError()) {
            sendEvent(Event.ShowErrorToastEvent(error))
        }
    }

    private fun onLoadError(error: Throwable) {
        // Storing the error while clearing result and lastQuery lets the connectivity handler see
        // error != null and resend the last query on reconnect.
        val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        // update state with exception
        setViewState(viewState.copy(isLoading = false, error = error, result = null, lastQuery = null))
    }
}
