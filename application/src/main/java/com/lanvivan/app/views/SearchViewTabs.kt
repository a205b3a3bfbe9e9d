/*
 * A floating card view that combines a search query field, a tab strip, a popular-search list and
 * a topic catalog list, and sends user actions to one Listener. The layout is inflated first in
 * init, and only then are the lazy child lookups touched and the two lists wired to their
 * adapters. Callers push data in through showSuggestions and showCatalog and toggle each section's
 * visibility. Item clicks arrive as adapter positions and are mapped back to the stored items.
 * getViewHeight reports the card's height from the search field height, which is measured after
 * the first layout, plus the margins and the tab strip.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.R
import com.lanvivan.app.adapters.PopularSearchAdapter
import com.lanvivan.app.adapters.SearchTopicsAdapter
import com.lanvivan.app.views.base.AbsCardFloatingView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.setBackgroundFromResource
import com.lanvivan.domain.model.PopularSearchQuery
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.utils.Utils
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode

class SearchViewTabs(context: Context, attrs: AttributeSet?) :
    AbsCardFloatingView(context, attrs) {

    /**
     * Each child lookup is lazy because the children exist only after View.inflate in init. First
     * access must come after that call, and LazyThreadSafetyMode.NONE does no locking.
     */
    private val searchView: SearchQueryView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.search_query_view) }
    private val tabLayout: TabLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.tab_layout) }
    private val suggestionContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.suggestion_container) }
    private val suggestionsListView: LoadableRecyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.suggestions) }
    private val catalogContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.catalog_container) }
    private val catalogListView: LoadableRecyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.catalog_list) }

    /**
     * Stays zero until the post in init runs, so getViewHeight called earlier counts only the
     * margins and the tab strip.
     */
    private var searchHeight: Int = 0
    var listener: Listener? = null
    /**
     * Kept so a clicked position can be mapped back to the full query with its deep link. It must
     * match the order of the titles given to the adapter.
     */
    private var suggestions: List<PopularSearchQuery> = emptyList()
    private var catalog: List<TopicContent> = emptyList()

    // Suppresses the query callback while the text is set programmatically
    private var queryUpdatingSilently = false

    private val popularSearchAdapter: PopularSearchAdapter = PopularSearchAdapter().apply {
        // The position indexes suggestions directly, so an index outside that list throws.
        onSearchClick = {
            suggestions[it].run {
                listener?.onPopularSearchClick(title, deepLink)
            }
        }
    }
    private val topicsAdapter: SearchTopicsAdapter = SearchTopicsAdapter().apply {
        onTopicClickListener = this@SearchViewTabs::onTopicClick
    }

    init {
        View.inflate(context, R.layout.search_tabs_layout, this)
        setBackgroundFromResource(this, R.drawable.search_view_tabs_background)
        // Posted because measuredHeight is zero until the view has been measured; the runnable
        // runs after the pending layout pass.
        searchView.post {
            measureSearchHeight()
        }

        searchView.listener = object : SearchQueryView.Listener {
            override fun onQueryChanged(query: String) {
                // Every text change is forwarded as onQuerySubmitted, except while
                // setupQuerySilently is setting the text.
                if (!queryUpdatingSilently) listener?.onQuerySubmitted(query)
            }

            override fun onContextClick() {
                listener?.onSearchClosed()
            }

            override fun onSearchSubmitted(query: String) {
                // An explicit submit is forwarded as onQueryTextChanged.
                listener?.onQueryTextChanged(query)
            }
        }

        suggestionsListView
            .withAdapter(popularSearchAdapter)
            .withLinearLayoutManager()
            .withLoadMoreListener { listener?.onSuggestionsLoadMore() }
            .withDefaultDecoration()
            .withScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Starting a drag on the suggestions hides the soft keyboard; the catalog list
                    // below does the same.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) Utils.hideSoftKeyboard(context, searchView)
                }
            })
            .setup()

        catalogListView
            .withAdapter(topicsAdapter)
            .withLinearLayoutManager()
            .withDefaultDecoration()
            .withScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) Utils.hideSoftKeyboard(context, searchView)
                }
            }).setup()
    }

    private fun measureSearchHeight() {
        searchHeight = searchView.measuredHeight
    }

    /**
     * For example, a search height of 120, margins of 8 and 8, and a visible tab strip with a
     * dimension of 48 give 184. The cast throws if layoutParams is not MarginLayoutParams.
     */
    override fun getViewHeight(): Float {
        val margins = layoutParams as ViewGroup.MarginLayoutParams
        return (searchHeight + margins.topMargin + margins.bottomMargin + if (tabLayout.isVisible) context.getDimensionPixelOffset(
            R.dimen.search_tab_layout_height
        ) else 0).toFloat()
    }

    fun getText(): String {
        return searchView.getText()
    }

    fun showSuggestions(
        suggestions: List<PopularSearchQuery>,
        isLoading: Boolean,
        hasMore: Boolean,
    ) {
        this.suggestions = suggestions
        popularSearchAdapter.updateSearches(suggestions.map { it.title })
        suggestionsListView.setLoadingState(isLoading, null, hasMore)
    }

    fun showCatalog(catalog: List<TopicContent>, isLoading: Boolean) {
        this.catalog = catalog
        topicsAdapter.updateTopics(catalog)
        // The catalog always passes false for hasMore and has no load-more listener, so it never
        // asks for more pages.
        catalogListView.setLoadingState(isLoading, null, false)
    }

    fun setSearchVisible(isNeedToShow: Boolean) {
        searchView.setContextVisible(isNeedToShow)
    }

    fun setSearchFocused(focused: Boolean) {
        searchView.setInputFocused(focused)
    }

    fun setupQuerySilently(query: String) {
        // Only query callbacks that arrive between this assignment and the reset below are
        // suppressed. The method also hides the suggestions and drops focus.
        queryUpdatingSilently = true
        searchView.setText(query)
        setSuggestionsVisible(false)
        setSearchFocused(false)
        queryUpdatingSilently = false
    }

    fun setupWithViewPagerTabs(viewPager: ViewPager) {
        tabLayout.setupWithViewPager(viewPager)
    }

    fun setCatalogVisible(show: Boolean) {
        catalogContainer.animateVisibility(show)
    }

    fun setSearchCancelVisible(show: Boolean) {
        searchView.setProgressVisible(show)
    }

    fun setSuggestionsVisible(show: Boolean) {
        // Showing the suggestions hides the catalog first, so the two are never shown together by
        // this call. Hiding the suggestions leaves the catalog as it is.
        if (show) setCatalogVisible(false)
        suggestionContainer.animateVisibility(show)
    }

    fun setTabLayoutVisible(show: Boolean) {
        tabLayout.animateVisibility(show)
    }

    private fun onTopicClick(position: Int) {
        // Reads from the adapter's own topics list rather than the catalog field, so the position
        // matches what the adapter shows.
        listener?.onTopicClick(topicsAdapter.topics[position])
    }

    interface Listener {
        fun onQuerySubmitted(query: String)
        fun onSearchClosed()
        fun onQueryTextChanged(query: String?)
        fun onSuggestionsLoadMore()
        fun onPopularSearchClick(title: String?, deepLink: String?)
        fun onTopicClick(topic: TopicContent?)
    }
}
