/*
 * Shows a search screen: a paged set of result tabs driven by a presenter, plus a search field
 * with suggestions, a topic catalog and a no-internet placeholder. onViewCreated binds the views
 * and builds the pager adapter, with tabs chosen by an A/B group, before the pager itself is set
 * up. It then wires the search field's callbacks to presenter calls. render pushes each view state
 * into the field, the adapter and the pager. Analytics fire on tab changes, on result changes and
 * on popular-search clicks, always using the last query held in the presenter's state, and
 * searchResult exposes the current result to other code.
 */
package com.lanvivan.app.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.adapters.SearchPagerAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.main.SearchTopicDetailsActivity
import com.lanvivan.app.presenters.search.SearchPresenter
import com.lanvivan.app.views.PlaceholderView
import com.lanvivan.app.views.SearchViewTabs
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.setVisibleIf
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.utils.ab.AbExecutor
import com.lanvivan.domain.utils.ab.SearchUIAbExperiment
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.TrackingUtils
import com.lanvivan.utils.isNoNetworkError
import javax.inject.Inject

class SearchFragment : BaseFragment<SearchPresenter, SearchPresenter.ViewState, Presenter.Event>("SearchFragment", true), InitialSearchResultProvider {
    @Inject
    override lateinit var presenter: SearchPresenter

    /**
     * Set to SEARCH once a query is submitted and sent with every later trackSearch event; it
     * stays null until then.
     */
    private var searchType: Analytics.SearchType? = null

    private lateinit var adapter: SearchPagerAdapter
    lateinit var viewPager: ViewPager
    lateinit var searchView: SearchViewTabs
    private lateinit var noInternetPlaceholder: PlaceholderView

    override val layoutId: Int? = R.layout.fragment_search

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.search().injectSearchFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.viewPager)
        searchView = view.findViewById(R.id.searchView)
        noInternetPlaceholder = view.findViewById(R.id.placeholderNoInternet)
        logFragment(logTag)

        noInternetPlaceholder.setIconOrTextRes(R.drawable.ic_state_no_internet, R.string.common__no_internet_placeholder)
        adapter = SearchPagerAdapter(childFragmentManager, resources, this)
        adapter.scrollListener = searchView.onScrollListener
        adapter.headerClickListener = { type -> viewPager.currentItem = adapter.indexOfItemType(type) }
        // Tabs must be configured before the next lines, since offscreenPageLimit reads itemTypes;
        // the two branches differ only in the first flag, picked by the experiment group.
        AbExecutor.runByGroup(SearchUIAbExperiment(),
            { adapter.configureTabs(true, presenter.isSearchAllowed(), presenter.isSearchLimited()) },
            { adapter.configureTabs(false, presenter.isSearchAllowed(), presenter.isSearchLimited()) })
        // The limit equals the number of item types, so every tab's page stays attached, and
        // switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = adapter.itemTypes.size
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The tab now shown is reported to the presenter, and the last query, if any, is
                // tracked again for this tab's section.
                presenter.selectTab(adapter.getItemType(viewPager.currentItem))
                val query = presenter.viewStateSnapshot().lastQuery
                if (query != null) {
                    TrackingAdapter.trackQuery(query)
                    trackSearch(query)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any swipe between pages takes focus away from the search field.
                searchView.setSearchFocused(false)
            }
        })
        searchView.setSearchVisible(false)
        searchView.setupWithViewPagerTabs(viewPager)
        searchView.listener = object : SearchViewTabs.Listener {
            override fun onSearchClosed() {}

            override fun onQuerySubmitted(query: String) {
                searchType = Analytics.SearchType.SEARCH
                searchView.setSuggestionsVisible(false)
                presenter.onQueryChanged(query)
            }

            // A null text is searched as an empty query.
            override fun onQueryTextChanged(query: String?) = presenter.performSearch(query.orEmpty())
            override fun onSuggestionsLoadMore() = presenter.loadSuggestions()
            override fun onPopularSearchClick(title: String?, deeplink: String?) {
                viewPager.adapter = adapter
                // A missing deeplink is parsed from an empty string; the Uri is tracked first and
                // then opened through the deep link activity, flagged as coming from a suggestion.
                Uri.parse(deeplink.orEmpty()).
                also(::trackPopularSearch).
                also { url ->
                    ParseDeepLinkActivity.IntentBuilder(requireActivity()).
                        setUri(url).setFromSuggestion(true).
                        start() }
            }

            override fun onTopicClick(topic: TopicContent?) {
                requireActivity().startActivity(
                    SearchTopicDetailsActivity.IntentBuilder(requireContext())
                        .withTitle(topic?.title)
                        .withNavigation(topic?.navigation?.filterIsInstance<ShowcaseNavigation>())
                        .build())
            }
        }
    }

    override fun render(viewState: SearchPresenter.ViewState) {
        searchView.run {
            setSearchCancelVisible(viewState.isLoading)
            showCatalog(viewState.searchTopics.orEmpty(), viewState.isLoading)
            showSuggestions(viewState.suggestions, viewState.isLoading, viewState.hasMore)
            // Suggestions show only while the field is blank and no topic suggestion is shown; in
            // that second case the catalog is shown instead.
            setSuggestionsVisible(searchView.getText().isBlank() && !viewState.isTopicSuggestionShowed)
            setCatalogVisible(viewState.isTopicSuggestionShowed)
            setTabLayoutVisible(viewState.result?.isNotEmpty() == true)
        }
        // The page limit, like the placeholder's top margin below, is taken from the search view's
        // height as an int.
        adapter.pageLimit = searchView.viewHeight.toInt()
        adapter.searchResult = viewState.result
        // The pager stays hidden until the state holds a result, even an empty one.
        viewPager.setVisibleIf(viewState.result != null)
        // A selected tab in the state moves the pager to its index; when that changes the page,
        // onPageSelected above runs.
        viewState.selectedTab?.apply {
            viewPager.currentItem = adapter.indexOfItemType(this)
        }
        // Runs only when the result differs from the previous state: a new result logs the query,
        // a cleared result logs the search screen for it, and both then send the full search
        // event.
        renderIfChanged(viewState, SearchPresenter.ViewState::result) { newResult ->
            val lastQuery = presenter.viewStateSnapshot().lastQuery
            if (lastQuery != null) {
                if (newResult != null) {
                    TrackingAdapter.trackQuery(lastQuery)
                } else {
                    trackSearchScreen(lastQuery)
                }
                trackSearch(lastQuery)
            }
        }
        (noInternetPlaceholder.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, searchView.viewHeight.toInt(), 0, 0)
        // Shown only for a no-network error; any other error leaves it hidden.
        noInternetPlaceholder.setVisibleIf(viewState.error?.isNoNetworkError() == true)
    }

    /**
     * The empty flag and the section come from the current tab, so the same query is reported
     * differently on each tab.
     */
    private fun trackSearch(query: String) {
        Analytics.track(Params()
            .setSearchIsEmpty(adapter.getSearchIsEmpty(viewPager.currentItem))
            .setQuery(query)
            .setSearchType(searchType)
            .setSearchSection(adapter.getSearchSection(viewPager.currentItem)))
    }

    /**
     * The deeplink is turned into a type and an id, which are logged as a suggestion click on the
     * "search" screen.
     */
    private fun trackPopularSearch(deeplink: Uri) {
        TrackingUtils.getPopularSearchTrackingParams(deeplink).also {
            trackSearchSuggestion(it.type, it.id, ScreenParams("search"))
        }
    }

    override fun handleEvent(event: Presenter.Event) {
        // Every other event is ignored.
        if (event is SearchPresenter.Event.ShowErrorToastEvent) {
            ErrorToast.showNetworkError(requireActivity(), event.throwable)
        }
    }

    /**
     * Falls back to an empty SearchResult when the state has no result or reading it throws, so
     * callers always get a value.
     */
    override val searchResult: SearchResult get() = try {
        presenter.viewStateSnapshot().result ?: SearchResult()
    } catch (e: Throwable) {
        SearchResult()
    }

    companion object

    class Builder
}
