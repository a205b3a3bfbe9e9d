/*
 * Shows a paged list of books chosen by BookRepository.Params. Builder packs these into the
 * fragment arguments, together with optional cached books, a top padding, a shelf uuid, a topic id
 * and a content tracking uuid. inject reads the arguments and builds the presenter's module from
 * them and from any books an InitialSearchResultProvider holds. onViewCreated wires the recycler
 * and starts the first load. Each view state goes to both the adapter and the presenter, and item
 * callbacks open a book, post it to a shelf, or start or cancel a download.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.BooksListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.presenters.book.BooksListPresenter
import com.lanvivan.app.presenters.book.BooksListPresenterModule
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.SortBottomSheet
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * A paged list of books (search, a user's books, a topic, a shelf to post to), sortable, with
 * add, download and open actions on each book.
 */
class BooksListFragment : BaseFragment<BooksListPresenter, BooksListPresenter.ViewState, BooksListPresenter.Event>("BooksListFragment"),
    BookItemListener {

    override val layoutId: Int? = R.layout.fragment_books_list

    @Inject
    override lateinit var presenter: BooksListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView

    private val adapter = BooksListAdapter()
    /**
     * Set only by Builder.build and not kept in the arguments. A fragment recreated by the system
     * therefore has no provider and uses no searched books.
     */
    private var searchResultProvider: InitialSearchResultProvider? = null
    /**
     * When set, adding a book opens the post screen for this shelf instead of opening the book.
     */
    private var bookshelfUuid: String? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** Takes effect when the list is set up, so it is set before the view is created. */
    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        scrollListener = listener
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        val arguments = requireArguments()
        bookshelfUuid = arguments.getString(ARG_BOOKSHELF_UUID)
        // The cast has no null check, so Builder must have set params or injection throws.
        val params = arguments.getSerializable(ARG_PARAMS) as BookRepository.Params
        // Books the provider has already found go to the presenter module alongside any cached
        // PagedList.
        val searchedBooks = searchResultProvider?.searchResult?.books
        applicationComponent.booksList(
            BooksListPresenterModule(params, searchedBooks, arguments.getSerializable(ARG_BOOKS) as PagedList<*>?)
        ).injectBooksListFragment(this)
        // Set after injection, because the presenter exists only from then on.
        presenter.topicId = arguments.getString(ARG_TOPIC_ID)
        presenter.initListViewHelper(arguments.getString(ARG_CONTENT_TRACKING_UUID))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        loaderView = view.findViewById(R.id.loader_view)
        // The header height becomes top padding in pixels. It is 0 when the builder set none.
        recyclerView.setPadding(0, requireArguments().getInt(ARG_HEADER_HEIGHT), 0, 0)
        adapter.setListener(this)
        // Load-more and retry both call load(). A scroll listener is added only when one was set
        // before this point.
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .apply { scrollListener?.let { withScrollListener(it) } }
            .setup()
        loaderView.onRetry { presenter.load() }
        // The first load runs on every view creation, including after the view is recreated.
        presenter.load()
    }

    override fun render(viewState: BooksListPresenter.ViewState) {
        // The same list goes to the adapter and back to the presenter through updateListItems.
        adapter.updateItems(viewState.books)
        presenter.updateListItems(viewState.books)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: BooksListPresenter.Event) {
        when (event) {
            is BooksListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(requireActivity(), event.throwable)
            is BooksListPresenter.Event.ShowBookDownloadDialog ->
                DownloadBookDialog.showDownloadDialog(requireActivity(), event.book, event.episodes) { allowCellular ->
                    presenter.downloadBook(event.book, allowCellular)
                }
            else -> Unit
        }
    }

    fun showSortOptions() {
        // Four sort types are offered. Picking a type goes to changeSortIfDifferent and picking a
        // direction goes to applySort, both with the type and direction chosen.
        SortBottomSheet.show(
            requireContext(),
            sortTypes = listOf(SortType.POPULAR, SortType.NEWNESS, SortType.AZ, SortType.ZA),
            currentSortType = presenter.sortType,
            selectedOrderDirection = presenter.orderDirection,
            systemUiTheme = SystemUiTheme.LIGHT_THEME,
            orderTypeClickListener = { sortType, orderDirection -> presenter.changeSortIfDifferent(sortType, orderDirection) },
            orderDirectionListener = { sortType, orderDirection -> presenter.applySort(sortType, orderDirection) }
        )
    }

    override fun onBookClick(book: IBook) {
        // The cast assumes every item in this list is a Book.
        BookActivity.IntentBuilder(requireActivity()).setBook(book as Book).start()
    }

    override fun onBookAdd(book: IBook) {
        val bookshelfUuid = bookshelfUuid
        if (bookshelfUuid != null) {
            // With a shelf, the book goes to the post screen for that shelf, which is started for
            // a result.
            CreatePostActivity.IntentBuilder(requireActivity()).setBookshelfUuid(bookshelfUuid).setBook(book).startForResult(10141)
        } else {
            BookActivity.IntentBuilder(requireActivity()).setBook(book as Book).start()
        }
    }

    /**
     * Downloads go through the presenter, which answers with ShowBookDownloadDialog, handled
     * above.
     */
    override fun onBookDownload(book: IBook) = presenter.onDownloadBookClick(book as Book)

    override fun onBookRemove(book: IBook) = presenter.cancelBookDownload(book as Book)

    /**
     * Nothing is checked here. A fragment built without params fails later, in inject.
     */
    class Builder {
        private var params: BookRepository.Params? = null
        private var books: PagedList<*>? = null
        private var headerHeight = 0
        private var bookshelfUuid: String? = null
        private var topicId: String? = null
        private var contentTrackingUuid: String? = null

        fun withParams(params: BookRepository.Params) = apply { this.params = params }

        // Another name for withParams.
        fun setParams(params: BookRepository.Params) = withParams(params)

        fun withBooks(books: PagedList<*>?) = apply { this.books = books }

        fun withHeaderHeight(height: Int) = apply { this.headerHeight = height }

        fun withBookshelfUuid(uuid: String?) = apply { this.bookshelfUuid = uuid }

        fun setTopicId(topicId: String?) = apply { this.topicId = topicId }

        fun setContentTrackingUuid(uuid: String?) = apply { this.contentTrackingUuid = uuid }

        fun build(provider: InitialSearchResultProvider? = null): BooksListFragment = BooksListFragment().also {
            it.searchResultProvider = provider
            it.arguments = Bundle().apply {
                putSerializable(ARG_PARAMS, params)
                putSerializable(ARG_BOOKS, books)
                putInt(ARG_HEADER_HEIGHT, headerHeight)
                putString(ARG_BOOKSHELF_UUID, bookshelfUuid)
                putString(ARG_TOPIC_ID, topicId)
                putString(ARG_CONTENT_TRACKING_UUID, contentTrackingUuid)
            }
        }
    }

    companion object {
        private const val ARG_PARAMS = "params"
        /**
         * Holds the cached PagedList that reaches the presenter module as its books.
         */
        private const val ARG_BOOKS = "cached_user_books"
        private const val ARG_HEADER_HEIGHT = "header_height"
        private const val ARG_BOOKSHELF_UUID = "bookshelf_uuid"
        private const val ARG_TOPIC_ID = "topic_id"
        private const val ARG_CONTENT_TRACKING_UUID = "content_tracking_uuid"
    }
}
