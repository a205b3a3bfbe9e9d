/*
 * Shows a paged list of comics in a LoadableRecyclerView and sends each item action to the
 * presenter or to another screen. The Builder packs query params, an optional cached first page, a
 * top padding and a bookshelf uuid into the fragment arguments. inject reads them back, together
 * with search results from an optional provider, to build the presenter module. Once the view
 * exists, presenter.load runs once directly and again on load-more and retry. Each rendered state
 * goes to the adapter, back to the presenter through updateItems, and to the list's loading state.
 * With a bookshelf uuid, the add action opens the post screen for that shelf instead of the comic
 * screen.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.ComicbooksListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.presenters.comicbook.ComicbooksListPresenter
import com.lanvivan.app.presenters.comicbook.ComicbooksListPresenterModule
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.SortBottomSheet
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * A paged list of comics (search, a user's comics, a publisher's), sortable, with add, download
 * and open actions on each comic.
 */
class ComicbooksListFragment : BaseFragment<ComicbooksListPresenter, ComicbooksListPresenter.ViewState, ComicbooksListPresenter.Event>("ComicbooksListFragment"),
    BookItemListener {

    override val layoutId: Int? = R.layout.fragment_books_list

    @Inject
    override lateinit var presenter: ComicbooksListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView

    private val adapter = ComicbooksListAdapter()
    /**
     * Set only by Builder.build and not stored in the arguments, so a fragment the system
     * recreates from its arguments has null here and the presenter gets no searched comics.
     */
    private var searchResultProvider: InitialSearchResultProvider? = null
    /**
     * Read from the arguments in inject; when it is null, the add action opens the comic instead
     * of creating a post.
     */
    private var bookshelfUuid: String? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** Takes effect when the list is set up, so it is set before the view is created. */
    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        scrollListener = listener
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // Every argument is read here, before the presenter exists; params must have been set
        // through the Builder, because a missing value makes the cast to a non-null Params throw.
        val arguments = requireArguments()
        bookshelfUuid = arguments.getString(ARG_BOOKSHELF_UUID)
        val params = arguments.getSerializable(ARG_PARAMS) as ComicbookRepository.Params
        // Taken from the provider at injection time; it is null when build was called without a
        // provider.
        val searchedComicbooks = searchResultProvider?.searchResult?.comicbooks
        @Suppress("UNCHECKED_CAST")
        applicationComponent.comicbooksList(
            ComicbooksListPresenterModule(params, searchedComicbooks, arguments.getSerializable(ARG_BOOKS) as PagedList<Comicbook>?)
        ).inject(this)
        presenter.createListViewHelper(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        loaderView = view.findViewById(R.id.loader_view)
        // The header height from the Builder becomes top padding in pixels, so the first item
        // starts that much lower; the Builder defaults it to 0.
        recyclerView.setPadding(0, requireArguments().getInt(ARG_HEADER_HEIGHT), 0, 0)
        // Set before the adapter is attached, so item taps reach this fragment's BookItemListener
        // methods.
        adapter.listener = this
        // The list drives paging: the load-more listener calls presenter.load again, and the same
        // loader view later gets the retry action.
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .apply { scrollListener?.let { withScrollListener(it) } }
            .setup()
        loaderView.onRetry { presenter.load() }
        // Loads the first page; later pages come from the load-more listener above.
        presenter.load()
    }

    override fun render(viewState: ComicbooksListPresenter.ViewState) {
        // The same comics list is shown by the adapter and handed back to the presenter through
        // updateItems.
        adapter.submitComicbooks(viewState.comicbooks)
        presenter.updateItems(viewState.comicbooks)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: ComicbooksListPresenter.Event) {
        when (event) {
            is ComicbooksListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(requireActivity(), event.throwable)
        }
    }

    /**
     * Offers four sort types. The presenter's current type and direction are the starting values;
     * picking a type calls changeSorting and picking a direction calls applySorting.
     */
    fun applySort() {
        SortBottomSheet.show(
            requireContext(),
            sortTypes = listOf(SortType.POPULAR, SortType.NEWNESS, SortType.AZ, SortType.ZA),
            currentSortType = presenter.getSortType(),
            selectedOrderDirection = presenter.getOrderDirection(),
            systemUiTheme = SystemUiTheme.LIGHT_THEME,
            orderTypeClickListener = { sortType, orderDirection -> presenter.changeSorting(sortType, orderDirection) },
            orderDirectionListener = { sortType, orderDirection -> presenter.applySorting(sortType, orderDirection) }
        )
    }

    override fun onBookClick(book: IBook) {
        // Items come from submitComicbooks, so the cast to Comicbook holds for anything this list
        // shows.
        ComicbookActivity.IntentBuilder(requireActivity()).setComicbook(book as Comicbook).start()
    }

    override fun onBookAdd(book: IBook) {
        // Copied to a local so the null check smart-casts; the mutable field itself cannot be
        // smart-cast.
        val bookshelfUuid = bookshelfUuid
        if (bookshelfUuid != null) {
            // The shelf is passed only by uuid, which CreatePostActivity's builder accepts in
            // place of a Bookshelf object.
            CreatePostActivity.IntentBuilder(requireActivity()).setBookshelfUuid(bookshelfUuid).setBook(book).startForResult(10141)
        } else {
            ComicbookActivity.IntentBuilder(requireActivity()).setComicbook(book as Comicbook).start()
        }
    }

    override fun onBookDownload(book: IBook) {
        // The dialog's answer on using cellular data is passed to the presenter together with the
        // comic.
        DownloadBookDialog.showDownloadDialog(requireActivity(), book) { allowCellular ->
            presenter.downloadComicbook(book as Comicbook, allowCellular)
        }
    }

    override fun onBookRemove(book: IBook) = presenter.deleteDownload(book as Comicbook)

    /**
     * Collects the fragment arguments; setParams is the same as withParams. Values left unset are
     * written to the bundle as null or 0.
     */
    class Builder {
        private var params: ComicbookRepository.Params? = null
        private var comicbooks: PagedList<Comicbook>? = null
        private var headerHeight = 0
        private var bookshelfUuid: String? = null

        fun withParams(params: ComicbookRepository.Params) = apply { this.params = params }

        fun setParams(params: ComicbookRepository.Params) = withParams(params)

        fun withComicbooks(comicbooks: PagedList<Comicbook>?) = apply { this.comicbooks = comicbooks }

        fun withHeaderHeight(height: Int) = apply { this.headerHeight = height }

        fun withBookshelfUuid(uuid: String?) = apply { this.bookshelfUuid = uuid }

        // The provider is set on this instance, not put in the bundle, so only this instance sees
        // it.
        fun build(provider: InitialSearchResultProvider? = null): ComicbooksListFragment = ComicbooksListFragment().also {
            it.searchResultProvider = provider
            it.arguments = Bundle().apply {
                putSerializable(ARG_PARAMS, params)
                putSerializable(ARG_BOOKS, comicbooks)
                putInt(ARG_HEADER_HEIGHT, headerHeight)
                putString(ARG_BOOKSHELF_UUID, bookshelfUuid)
            }
        }
    }

    companion object {
        private const val ARG_PARAMS = "params"
        private const val ARG_BOOKS = "cached_user_comicbooks"
        private const val ARG_HEADER_HEIGHT = "header_height"
        private const val ARG_BOOKSHELF_UUID = "bookshelf_uuid"
    }
}
