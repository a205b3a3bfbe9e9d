/*
 * Shows a list of bookshelves whose contents and paging come from an injected presenter. `inject`
 * reads the "params" argument and, for search lists, a search result taken from the host activity,
 * and passes both to the presenter module. The presenter pushes view states into `render` and
 * one-off events into `handleEvent`. `onViewCreated` builds the adapter and recycler, must run
 * before any `render` call because both are `lateinit`, and ties scrolling to `presenter.load`.
 * `Builder` writes the two argument keys that `inject` and `onViewCreated` read back.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.BookshelvesListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.bookshelf.BookshelfListPresenter
import com.lanvivan.app.presenters.bookshelf.BookshelfListPresenterModule
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.common.android.view.addHeaderOffset
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class BookshelfListFragment : BaseFragment<BookshelfListPresenter, BookshelfListPresenter.ViewState, BookshelfListPresenter.Event>("BookshelfListFragment") {

    override val layoutId: Int? = R.layout.bm_fragment_bookshelves_list_new

    @Inject
    override lateinit var presenter: BookshelfListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    private lateinit var adapter: BookshelvesListAdapter

    /**
     * Passed to the recycler only once, in onViewCreated, so it must be assigned before the view
     * is created to take effect.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        // Throws if the arguments lack "params", so the fragment must be created with params set
        // through Builder.setParams.
        val params = arguments?.getSerializable("params") as BookshelfRepository.Params
        applicationComponent.bookshelfList(
            BookshelfListPresenterModule(
                params,
                selectBookshelves((activity as? InitialSearchResultProvider), params.kind)
            )
        ).inject(this)
    }

    override fun handleEvent(event: BookshelfListPresenter.Event) {
        when (event) {
            is BookshelfListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.throwable)
        }
    }

    override fun render(viewState: BookshelfListPresenter.ViewState) {
        // The recycler's loading state is driven by the same view state, so the footer and the
        // list stay in step.
        adapter.submitBookshelves(viewState.bookshelves)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logFragment(logTag)

        recyclerView = this.view?.findViewById<View>(R.id.recycler_view) as LoadableRecyclerView
        loaderView = this.view?.findViewById<View>(R.id.loader_view) as LoaderView
        loaderView.setIndicatorDrawable(R.drawable.loader_indicator)

        adapter = BookshelvesListAdapter()
        // A tap opens the bookshelf screen for that item, while the follow action goes to the
        // presenter.
        adapter.listener = SimpleFollowableItemListener<Bookshelf>(
            { BookshelfActivity.IntentBuilder(this).bookshelf(it).start() },
            presenter::followBookshelf
        )

        // Emits once the fragment's view is being destroyed
        val destroyViewSignal = lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW }

        // Reaching the end of the list calls presenter.load, and the recycler's subscriptions end
        // when the view is destroyed rather than when the fragment is.
        recyclerView
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loaderView)
            .withItemAnimator()
            .withScrollListener(scrollListener)
            .withDisposeObservable(destroyViewSignal)
            .addHeaderOffset(arguments?.getInt("header_height")!!)
            .setup()
    }

    private fun selectBookshelves(initialSearchResultProvider: InitialSearchResultProvider?, kind: BookshelfRepository.ListKind): SearchResult.ItemImpl.Bookshelves? {
        // With no provider, or a provider whose searchResult is null, the presenter gets no
        // initial bookshelves.
        val initialSearchResult = initialSearchResultProvider?.searchResult ?: return null
        return when (kind) {
            // Only search lists reuse the bookshelves already found, so for example a SEARCH list
            // can start filled while any other kind starts empty.
            BookshelfRepository.ListKind.SEARCH -> initialSearchResult.bookshelves
            else                                -> null
        }
    }

    class Builder {
        private var params: BookshelfRepository.Params? = null
        private var headerHeight: Int = 0

        fun build(): BookshelfListFragment {
            val fragment = BookshelfListFragment()
            // These keys must match the ones read in inject and onViewCreated.
            fragment.arguments = pairsToBundle("params" to params, "header_height" to headerHeight)
            return fragment
        }

        fun setHeaderHeight(headerHeight: Int): Builder {
            this.headerHeight = headerHeight
            return this
        }

        fun setParams(params: BookshelfRepository.Params): Builder {
            this.params = params
            return this
        }
    }

    companion object
}
