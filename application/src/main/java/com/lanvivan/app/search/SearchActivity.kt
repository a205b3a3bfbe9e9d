/*
 * Runs a tabbed search screen. The SearchViewTabs header sends queries to SearchPresenter, and
 * each ViewState it emits is drawn into the header, a ViewPager fed by SearchPagerAdapter, and a
 * no-network placeholder. A search can start from intent extras, on first launch or on a new
 * intent, or from header input; searchType remembers which kind started it so analytics can report
 * it. Page changes, resumes and result changes each send tracking for the last query, keyed by the
 * item type of the current page. The lateinit pagerAdapter is assigned in onCreate, and
 * renderState and the pager listeners rely on it.
 */
package com.lanvivan.app.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.analytics.Analytics
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.analytics.Analytics.SearchType
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.adapters.SearchPagerAdapter
import com.lanvivan.app.adapters.SearchPagerAdapter.ItemType
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.search.SearchPresenter
import com.lanvivan.app.presenters.search.SearchPresenter.Event.ShowErrorToastEvent
import com.lanvivan.app.views.PlaceholderView
import com.lanvivan.app.views.SearchViewTabs
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.utils.ab.AbExecutor
import com.lanvivan.domain.utils.ab.SearchUIAbExperiment
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.TrackingUtils
import com.lanvivan.utils.isNoNetworkError
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class SearchActivity : BaseMvpActivity<SearchPresenter, SearchPresenter.ViewState, Presenter.Event>(tag = "SearchActivity", saveRenderedViewState = true), InitialSearchResultProvider {

    /**
     * These lookups run on first access, so they must not be read before the content layout is
     * inflated; NONE skips locking, which only holds if they are used from the main thread.
     */
    private val pager: ViewPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.pager) as ViewPager }

    private val tabs: SearchViewTabs by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.tabs) as SearchViewTabs }

    private val placeholder: PlaceholderView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.placeholder) as PlaceholderView }

    @Inject
    override lateinit var presenter: SearchPresenter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.search().injectSearchActivity(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_search

    private lateinit var pagerAdapter: SearchPagerAdapter

    /**
     * Stays null until a search starts; performSearch and query submission set it, and
     * sendSearchParams passes it to analytics as is.
     */
    private var searchType: SearchType? = null

    /**
     * Falls back to an empty SearchResult when the presenter has no result yet or reading its
     * snapshot throws, so callers never get null.
     */
    override val searchResult: SearchResult get() = try {
        presenter.viewStateSnapshot().result ?: SearchResult()
    } catch (e: Throwable) {
        SearchResult()
    }

    /**
     * Puts the title in the header, records how the search started for later analytics, and only
     * then asks the presenter to search.
     */
    private fun performSearch(type: SearchType, title: String) {
        tabs.setupQuerySilently(title)
        searchType = type
        presenter.performSearch(title)
    }

    private fun showError(error: Throwable) {
        ErrorToast.showNetworkError(this, error)
    }

    private fun trackDeepLink(deepLink: Uri) {
        val params = TrackingUtils.getPopularSearchTrackingParams(deepLink)

        trackSuggestionSearch(params.type, params.id, ScreenParams("search"))
    }

    /**
     * Reports the query under the screen that matches the page now shown; any item type not listed
     * here is reported as search_all.
     */
    private fun trackSearchByItemType(query: String) {
        when (pagerAdapter.getItemType(pager.currentItem)) {
            ItemType.BOOKS -> trackSearchBooks(query)
            ItemType.AUDIOBOOKS -> trackSearchAudiobooks(query)
            ItemType.COMICBOOKS -> trackSearchComics(query)
            ItemType.SERIES -> trackSearchSeries(query)
            ItemType.AUTHORS -> trackSearchAuthors(query)
            ItemType.BOOKSHELVES -> trackSearchShelves(query)
            ItemType.USERS -> trackSearchUsers(query)
            else -> trackSearchAll(query)
        }
    }

    private fun sendSearchParams(query: String) {
        Analytics.track(
            Params()
                .setSearchIsEmpty(pagerAdapter.getSearchIsEmpty(pager.currentItem))
                .setQuery(query)
                .setSearchType(searchType)
                .setSearchSection(pagerAdapter.getSearchSection(pager.currentItem))
        )
    }

    /**
     * Searches only when a title extra is present; for example is_from_suggestion=true with
     * search_title "x" calls performSearch(SUGGEST, "x"), and a missing flag falls back to SEARCH.
     */
    private fun handleIntent(intent: Intent?) {
        val suggestion = intent?.getBooleanExtra(EXTRA_IS_FROM_SUGGESTION, false)
        intent?.getStringExtra(EXTRA_SEARCH_TITLE)?.let {
            performSearch(if (suggestion == true) SearchType.SUGGEST else SearchType.SEARCH, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)

        placeholder.setIconOrTextRes(R.drawable.ic_placeholeder_no_wifi, R.string.placeholder_no_wfi_description)

        pagerAdapter = SearchPagerAdapter(supportFragmentManager, resources, this).apply {
            scrollListener = tabs.onScrollListener
            // A header click in a page moves the pager to the tab that holds that item type.
            headerClickListener = {
                pager.currentItem = pagerAdapter.indexOfItemType(it)
            }
        }

        // Apply search UI redesign changes if necessary.
        AbExecutor.runByGroup(
            signature = SearchUIAbExperiment(),
            defaultAction = {
                pagerAdapter.configureTabs(main = true, audio = presenter.isSearchAllowed(), comics = presenter.isSearchLimited())
            },
            alterAction = {
                pagerAdapter.configureTabs(main = false, audio = presenter.isSearchAllowed(), comics = presenter.isSearchLimited())
            }
        )

        with(pager) {
            // Keeps every configured page alive; it is set after configureTabs so the count
            // matches the tabs the experiment chose.
            offscreenPageLimit = pagerAdapter.itemTypes.size
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Any swipe, even a partial one, takes focus away from the search field.
                    tabs.setSearchFocused(false)
                }

                override fun onPageSelected(position: Int) {
                    // Tells the presenter which tab is selected, then reports the last query again
                    // for the new tab.
                    presenter.selectTab(pagerAdapter.getItemType(pager.currentItem))
                    presenter.viewStateSnapshot().lastQuery?.let {
                        trackSearchByItemType(it)
                        sendSearchParams(it)
                    }
                }
            })
        }

        with(tabs) {
            setupWithViewPagerTabs(pager)

            listener = object : SearchViewTabs.Listener {
                override fun onQuerySubmitted(query: String) {
                    // Submitting marks the search as typed and hides suggestions before the
                    // presenter gets the query.
                    searchType = SearchType.SEARCH
                    setSuggestionsVisible(false)
                    presenter.onQueryChanged(query)
                }

                override fun onSearchClosed() {
                }

                override fun onQueryTextChanged(query: String?) {
                    // Every text change starts a search; a null query is sent as an empty string.
                    presenter.performSearch(query.orEmpty())
                }

                override fun onSuggestionsLoadMore() {
                    presenter.loadSuggestions()
                }

                override fun onPopularSearchClick(title: String?, deepLink: String?) {
                    pager.adapter = pagerAdapter
                    // A null deep link is parsed from an empty string; the click is tracked before
                    // ParseDeepLinkActivity is launched, flagged as coming from a suggestion.
                    val uri = Uri.parse(deepLink ?: "")
                    trackDeepLink(uri)
                    ParseDeepLinkActivity.IntentBuilder(this@SearchActivity)
                        .setUri(uri)
                        .setFromSuggestion(true)
                        .start()
                }

                override fun onTopicClick(topic: TopicContent?) {
                }
            }
        }

        // Runs last, so the adapter, pager and header listeners exist before a search from the
        // intent starts.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Each resume puts focus back on the search field and resends the parameters for the last
        // query, if there was one.
        tabs.setSearchFocused(true)

        presenter.viewStateSnapshot().lastQuery?.let {
            sendSearchParams(it)
        }
    }

    /**
     * Only error toast events are handled; any other event is dropped.
     */
    override fun showEvent(event: Presenter.Event) {
        when (event) {
            is ShowErrorToastEvent ->
                showError(event.throwable)
        }
    }

    override fun renderState(viewState: SearchPresenter.ViewState) {
        val searchResult = viewState.result

        // The cancel control shows only while loading, suggestions only while the header text is
        // blank, and tabs only when the result has items.
        tabs.setSearchCancelVisible(viewState.isLoading)
        tabs.showSuggestions(viewState.suggestions, viewState.isLoading, viewState.hasMore)
        tabs.setSuggestionsVisible(tabs.getText().isBlank())
        tabs.setTabLayoutVisible(searchResult?.isNotEmpty() == true)

        // Pages get the header height as their page limit.
        pagerAdapter.pageLimit = tabs.viewHeight.toInt()
        pagerAdapter.searchResult = viewState.result
        // The pager stays hidden until a result exists, even an empty one.
        pager.setVisible(viewState.result != null)

        viewState.selectedTab?.let {
            pager.currentItem = pagerAdapter.indexOfItemType(it)
        }

        // Track the search whenever the shown result changes.
        renderIfChanged(viewState, SearchPresenter.ViewState::result) {
            // The block gets the new result: a null result is tracked as the generic search
            // screen, any other as the current tab's screen.
            presenter.viewStateSnapshot().lastQuery?.let { query ->
                if (it == null) {
                    trackSearch(query)
                } else {
                    trackSearchByItemType(query)
                }

                sendSearchParams(query)
            }
        }

        // Pushes the placeholder below the header by the header's height so the header does not
        // cover it.
        val params = placeholder.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, tabs.viewHeight.toInt(), 0, 0)

        // The placeholder shows only for a no-network error; other errors leave it hidden.
        placeholder.setVisible(viewState.error?.isNoNetworkError() == true)
    }

    /**
     * Builds the launch intent with the two extras that handleIntent reads; by default
     * fromSuggestion is false and the title is null, so the screen opens without searching.
     */
    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        private var fromSuggestion = false
        private var searchTitle: String? = null

        val isLoginRequired: Boolean = true

        override fun build(): Intent = Intent(context, SearchActivity::class.java)
            .putExtra(EXTRA_IS_FROM_SUGGESTION, fromSuggestion)
            .putExtra(EXTRA_SEARCH_TITLE, searchTitle)

        fun fromSuggestion(isFromSuggestion: Boolean) = apply { fromSuggestion = isFromSuggestion }

        fun searchTitle(title: String?) = apply { searchTitle = title }
    }

    companion object {

        /**
         * These keys are shared by IntentBuilder.build and handleIntent, so both must change
         * together.
         */
        private const val EXTRA_IS_FROM_SUGGESTION = "is_from_suggestion"
        private const val EXTRA_SEARCH_TITLE = "search_title"
    }
}
