/*
 * Runs the book search screen: a SearchViewTabs bar above a ViewPager whose pages come from
 * SearchBookPagerAdapter, with SearchBookPresenter holding the state. Typed text goes to
 * presenter.performSearch, and submitted queries go to both the adapter and
 * presenter.onQueryChanged. Each view state comes back through renderState, which passes the query
 * and result to the adapter and shows or hides the tabs, the pager and the no-network placeholder.
 * The pager gets its adapter in onCreate before setupSearchView ties the tabs to it. The
 * presenter's latest result is also exposed through InitialSearchResultProvider.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.adapters.SearchBookPagerAdapter
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.bookshelf.SearchBookPresenter
import com.lanvivan.app.views.PlaceholderView
import com.lanvivan.app.views.SearchViewTabs
import com.lanvivan.common.android.invokeOnPreDraw
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.isNoNetworkError
import javax.inject.Inject

class SearchBookActivity : BaseMvpActivity<SearchBookPresenter, SearchBookPresenter.ViewState, SearchBookPresenter.Event>("SearchBookActivity"),
    InitialSearchResultProvider {
    @Inject
    override lateinit var presenter: SearchBookPresenter

    lateinit var viewPager: ViewPager
    lateinit var searchView: SearchViewTabs
    lateinit var noInternetPlaceholder: PlaceholderView
    private lateinit var adapter: SearchBookPagerAdapter

    override fun getContentLayoutRes() = R.layout.activity_search_books

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.searchBook().inject(this)
    }

    // Falls back to null (and logs the failure) when the snapshot cannot be read
    override val searchResult: SearchResult get() =
        try {
            // A snapshot with no result yields an empty SearchResult, so callers never see null on
            // this path.
            presenter.viewStateSnapshot().result ?: SearchResult()
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            SearchResult()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from request code 10141 closes this screen as well; other codes or a
        // cancelled result leave it open.
        if (requestCode == 10141) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logActivity(tag)

        viewPager = findViewById(R.id.searchViewPager)
        searchView = findViewById(R.id.searchView)

        noInternetPlaceholder = findViewById(R.id.noNetworkPlaceholder)
        noInternetPlaceholder.setIconOrTextRes(R.drawable.ic_no_connection, R.string.book_download_queue_no_internet_connection)

        adapter = SearchBookPagerAdapter(supportFragmentManager, resources, this).apply {
            scrollListener = searchView.onScrollListener
            // The adapter learns up front whether search and filter are usable, before any page is
            // built.
            updateAvailability(presenter.canUseSearch(), presenter.canUseFilter())
            itemTypeListener = {
                viewPager.currentItem = adapter.indexOfItemType(it)
            }
            // userQuery is seeded from the current profile's login.
            userQuery = ProfileInfoManager.getProfile().login
        }
        (intent.getSerializableExtra(EXTRA_BOOKSHELF) as Bookshelf?)?.let {
            adapter.bookshelf = it
        }

        // The limit equals the page count, so every page stays alive while the user swipes between
        // them.
        viewPager.offscreenPageLimit = adapter.getItemTypes().size
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any page scroll, even a partial drag, hides the suggestion list.
                searchView.setSuggestionsVisible(false)
            }
        })

        setupSearchView()

        applySystemBarsPadding(findViewById<View>(R.id.container))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the search field regains focus whenever the screen returns to
        // the foreground.
        searchView.setSearchFocused(true)
    }

    private fun setupSearchView() {
        searchView.setupWithViewPagerTabs(viewPager)
        searchView.listener = object : SearchViewTabs.Listener {
            override fun onSuggestionsLoadMore() {
            }

            override fun onQueryTextChanged(query: String?) {
                // A null query becomes an empty string before it reaches the presenter.
                presenter.performSearch(query.orEmpty())
            }

            override fun onTopicClick(topic: TopicContent?) {
                TODO("Not yet implemented")
            }

            override fun onPopularSearchClick(title: String?, deepLink: String?) {
            }

            override fun onQuerySubmitted(query: String) {
                // The adapter gets the query before the presenter is told, so the pages already
                // hold it when new state arrives.
                adapter.searchQuery = query
                presenter.onQueryChanged(query)
            }

            override fun onSearchClosed() {
                finish()
            }
        }
    }

    override fun renderState(viewState: SearchBookPresenter.ViewState) {
        // The cancel control is visible only while a search is loading.
        searchView.setSearchCancelVisible(viewState.isLoading)
        // adapter is recreated on configuration changes so we need to set state to it
        adapter.searchQuery = viewState.query
        // Tabs appear only for a non-null, non-empty result; an empty result still shows the pager
        // but hides the tabs.
        searchView.setTabLayoutVisible(viewState.result?.isNotEmpty() == true)
        // Query and result are handed to the adapter in a pre-draw callback, so
        // searchView.viewHeight is read at that later point.
        searchView.invokeOnPreDraw {
            adapter.sortMode = searchView.viewHeight.toInt()
            adapter.searchResult = viewState.result
            false
        }
        viewPager.setVisible(viewState.result != null)

        (noInternetPlaceholder.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, searchView.viewHeight.toInt(), 0, 0)
        val error = viewState.error
        // Only a no-network error shows the placeholder; other errors, and no error, keep it
        // hidden.
        noInternetPlaceholder.setVisible(error != null && error.isNoNetworkError())
    }

    override fun showEvent(event: SearchBookPresenter.Event) {
        when (event) {
            is SearchBookPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
            }
        }
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        private var bookshelf: Bookshelf? = null

        fun withBookshelf(bookshelf: Bookshelf?) = this.apply { this.bookshelf = bookshelf }

        /**
         * withBookshelf(null) leaves the builder incomplete, because only a non-null bookshelf
         * counts as the required parameter.
         */
        override fun hasRequiredParams() = bookshelf != null

        override fun build() =
            Intent(context, SearchBookActivity::class.java)
                .putExtra(EXTRA_BOOKSHELF, bookshelf)
    }

    companion object {
        const val EXTRA_BOOKSHELF = "bookshelf"
    }

}
