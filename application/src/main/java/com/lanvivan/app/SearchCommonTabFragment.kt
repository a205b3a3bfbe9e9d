/*
 * Shows one search result in headed sections and turns taps into navigation. The presenter gets
 * its result from the provider handed to Builder.build. The arguments Builder writes decide which
 * sections render hides, and whether a chosen book starts a post or opens the book screen. Header
 * taps and scrolling go out through listeners the host sets, and the scroll listener may be set
 * before or after the view exists.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.lanvivan.app.adapters.SearchCommonTabAdapter
import com.lanvivan.app.adapters.SearchCommonTabAdapter.HeaderType
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.search.SearchCommonTabPresenter
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

/**
 * The first tab of a search: every kind of result under its header. A header opens the kind's own
 * tab; a local search (books for a bookshelf) shows only books and posts the chosen one.
 */
class SearchCommonTabFragment :
    BaseFragment<SearchCommonTabPresenter, SearchCommonTabPresenter.ViewState, SearchCommonTabPresenter.Event>("SearchCommonTabFragment") {

    enum class Type { LOCAL_SEARCH }

    override val layoutId: Int? = R.layout.fragment_search_common_tab

    @Inject
    lateinit var searchCommonTabPresenter: SearchCommonTabPresenter

    override var presenter: SearchCommonTabPresenter
        get() = searchCommonTabPresenter
        set(value) {
            searchCommonTabPresenter = value
        }

    lateinit var recyclerView: LoadableRecyclerView

    /**
     * Set only by Builder.build. A fragment made any other way, such as one the system recreates,
     * keeps null, and inject then passes null to the presenter.
     */
    private var searchResultProvider: InitialSearchResultProvider? = null
    private var headerClickListener: ((HeaderType) -> Unit)? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The header lambda reads headerClickListener when the tap happens, so a listener set after
     * construction still gets the taps.
     */
    private val adapter = SearchCommonTabAdapter({ headerClickListener?.invoke(it) }, ::onItemClick)

    fun setHeaderClickListener(listener: ((HeaderType) -> Unit)?) {
        headerClickListener = listener
    }

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        // recyclerView is lateinit and is bound only in onViewCreated. Before that the listener is
        // only stored, and onViewCreated attaches it. After that the old listener is removed first
        // so that two are never attached.
        if (view != null) {
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            listener?.let { recyclerView.addOnScrollListener(it) }
        }
        scrollListener = listener
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.searchCommonTab().injectSearchCommonTabFragment(this)
        // Runs right after injection, so the presenter holds the provider's result before any view
        // exists.
        presenter.updateSearchResult(searchResultProvider?.searchResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // Sets the top padding to the header height from Builder. Without setHeaderHeight the
        // Bundle yields 0, and no padding is added.
        recyclerView.setPadding(0, requireArguments().getInt(ARG_HEADER_HEIGHT), 0, 0)
        recyclerView.withAdapter(adapter).withLinearLayoutManager().setup()
        scrollListener?.let { recyclerView.addOnScrollListener(it) }
    }

    override fun render(viewState: SearchCommonTabPresenter.ViewState) {
        val arguments = requireArguments()
        val hidden = mutableSetOf<HeaderType>()
        // A missing flag reads as false, so audiobooks and comics stay hidden unless Builder
        // marked them available. For example, calling only setAudioAvailable(true) hides
        // COMICBOOKS alone.
        if (!arguments.getBoolean(ARG_AUDIO_AVAILABLE)) hidden += HeaderType.AUDIOBOOKS
        if (!arguments.getBoolean(ARG_COMICS_AVAILABLE)) hidden += HeaderType.COMICBOOKS
        // A local search leaves only the book kinds: books, plus audiobooks and comics where they
        // are available.
        if (arguments.getSerializable(ARG_TYPE) == Type.LOCAL_SEARCH) {
            hidden += listOf(HeaderType.AUTHORS, HeaderType.SERIES, HeaderType.BOOKSHELVES, HeaderType.USERS)
        }
        adapter.setResult(viewState.result, hidden)
    }

    override fun handleEvent(event: SearchCommonTabPresenter.Event) {
        when (event) {
            is SearchCommonTabPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(requireActivity(), event.throwable)
            is SearchCommonTabPresenter.Event.ShowBookDownloadDialog ->
                DownloadBookDialog.showDownloadDialog(requireActivity(), event.book, event.episodes?.filterIsInstance<com.lanvivan.domain.model.Book>()) {
                    presenter.onDownloadBook(event.book, it)
                }
        }
    }

    /**
     * Authors, users, series and bookshelves each open their own screen and return. Anything else
     * that is not an IBook is ignored.
     */
    private fun onItemClick(item: Any) {
        when (item) {
            is Author -> return AuthorActivity.IntentBuilder(requireActivity()).setAuthorUuid(item.uuid).setAuthorName(item.name).start()
            is UserProfile -> return UserActivity.IntentBuilder(requireActivity()).setUser(item).start()
            is Series -> return SeriesActivity.IntentBuilder(requireActivity()).setSeries(item).start()
            is Bookshelf -> return BookshelfActivity.IntentBuilder(requireActivity()).setBookshelf(item).start()
        }
        if (item !is IBook) return
        // Written by withBookshelf. When it is present, a tapped book starts a post for that shelf
        // instead of opening the book screen.
        val bookshelf = requireArguments().getSerializable(ARG_BOOKSHELF) as Bookshelf?
        if (bookshelf != null) {
            CreatePostActivity.IntentBuilder(requireActivity()).setBookshelfUuid(bookshelf.uuid).setBook(item).startForResult(10141)
        } else {
            requireActivity().openBookScreen(item)
        }
    }

    /**
     * Collects all arguments in one Bundle. Each with method calls its set method, which writes
     * the same key, so the last call wins.
     */
    class Builder {
        private val arguments = Bundle()

        fun setHeaderHeight(height: Int) = apply { arguments.putInt(ARG_HEADER_HEIGHT, height) }

        fun withHeaderHeight(height: Int) = setHeaderHeight(height)

        fun setAudioAvailable(isAvailable: Boolean) = apply { arguments.putBoolean(ARG_AUDIO_AVAILABLE, isAvailable) }

        fun withAudioAvailable(isAvailable: Boolean) = setAudioAvailable(isAvailable)

        fun setComicsAvailable(isAvailable: Boolean) = apply { arguments.putBoolean(ARG_COMICS_AVAILABLE, isAvailable) }

        fun withComicsAvailable(isAvailable: Boolean) = setComicsAvailable(isAvailable)

        fun withType(type: Type) = apply { arguments.putSerializable(ARG_TYPE, type) }

        fun withBookshelf(bookshelf: Bookshelf?) = apply { arguments.putSerializable(ARG_BOOKSHELF, bookshelf) }

        /**
         * Hands over this Builder's own Bundle, so calling build twice makes two fragments share
         * one Bundle.
         */
        fun build(provider: InitialSearchResultProvider): SearchCommonTabFragment = SearchCommonTabFragment().also {
            it.searchResultProvider = provider
            it.arguments = arguments
        }
    }

    companion object {
        private const val ARG_HEADER_HEIGHT = "header_height"
        private const val ARG_AUDIO_AVAILABLE = "audio_available"
        private const val ARG_COMICS_AVAILABLE = "comics_available"
        private const val ARG_TYPE = "type"
        private const val ARG_BOOKSHELF = "bookshelf"
    }
}
