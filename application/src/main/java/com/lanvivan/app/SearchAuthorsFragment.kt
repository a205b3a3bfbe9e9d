/*
 * Shows author search results page by page, with a tap action and a follow action for each author.
 * The list starts from the first result page held by an InitialSearchResultProvider. inject builds
 * the presenter module from those authors and takes the query from their meta, so the provider
 * must have been set by Builder.build before injection. onViewCreated pads the list by the header
 * height argument and wires clicks, paging and retry. render passes the authors and the loading,
 * error and hasMore flags to the list.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.AuthorsListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.search.SearchAuthorsPresenter
import com.lanvivan.app.presenters.search.SearchAuthorsPresenterModule
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * The authors that a search found, page after page, with the follow button on each.
 */
class SearchAuthorsFragment : BaseFragment<SearchAuthorsPresenter, SearchAuthorsPresenter.ViewState, Presenter.Event>("SearchAuthorsFragment") {

    override val layoutId: Int? = R.layout.fragment_books_list

    @Inject
    override lateinit var presenter: SearchAuthorsPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView

    private val adapter = AuthorsListAdapter()
    private var searchResultProvider: InitialSearchResultProvider? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** Takes effect when the list is set up, so it is set before the view is created. */
    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        scrollListener = listener
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // Throws when no provider was set, and Builder.build is the only place that sets one.
        val authors = searchResultProvider!!.searchResult.authors
        applicationComponent.searchAuthors(SearchAuthorsPresenterModule(authors)).injectSearchAuthorsFragment(this)
        presenter.query = authors.meta.query
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        loaderView = view.findViewById(R.id.loader_view)
        // Top padding equals the height given to the builder, or 0 when none was set.
        recyclerView.setPadding(0, requireArguments().getInt(ARG_HEADER_HEIGHT), 0, 0)
        // Both actions run with the tapped author as receiver, which is why uuid, name and this
        // refer to it.
        adapter.setOnAuthorClick { AuthorActivity.IntentBuilder(requireActivity()).setAuthorUuid(uuid).setAuthorName(name).start() }
        adapter.setOnFollowClick { presenter.onFollowAuthorClick(this) }
        // The optional scroll listener is added only if setScrollListener ran before this setup.
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .apply { scrollListener?.let { withScrollListener(it) } }
            .setup()
        loaderView.onRetry { presenter.load() }
    }

    override fun render(viewState: SearchAuthorsPresenter.ViewState) {
        adapter.submitList(viewState.authors)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    /**
     * Every presenter event is ignored.
     */
    override fun handleEvent(event: Presenter.Event) = Unit

    class Builder {
        private var headerHeight = 0

        fun setHeaderHeight(height: Int) = apply { this.headerHeight = height }

        /**
         * The provider is kept in a field, while only the header height goes into the arguments
         * Bundle.
         */
        fun build(provider: InitialSearchResultProvider): SearchAuthorsFragment = SearchAuthorsFragment().also {
            it.searchResultProvider = provider
            it.arguments = Bundle().apply { putInt(ARG_HEADER_HEIGHT, headerHeight) }
        }
    }

    companion object {
        private const val ARG_HEADER_HEIGHT = "header_height"
    }
}
