/*
 * Shows the user's mixed book list. `onCreate` wires the adapter, search view and floating
 * actions, and on first creation passes the books type, download status and subset from the intent
 * to the presenter. Each view state sets the toolbar title, the loader and the items. The filters
 * dialog and the search field only call presenter setters, and the grid toggle only changes the
 * recycler's layout and padding. Book clicks either open the book screen or, for serials, go to
 * the presenter, and the reader opens on an `OpenEpisodeInReader` event.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.lanvivan.app.adapters.MixedBooksListAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.mixedbooks.MyMixedBooksListPresenter
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.views.ActionsFloatingView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.SearchQueryView
import com.lanvivan.app.views.base.FloatingCardContainer
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.MixedBooksRepository.BooksType
import com.lanvivan.domain.repository.MixedBooksRepository.DownloadStatus
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.LocalFiltersManager
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

/**
 * The signed-in user's books, audiobooks and comics of one subset, as a list or a grid, with a
 * search field and the filters dialog.
 */
class MyMixedBooksListActivity : BaseToolbarActivity<MyMixedBooksListPresenter, MyMixedBooksListPresenter.ViewState, MyMixedBooksListPresenter.Event>("MyMixedBooksListActivity"),
    BookItemListener, SearchQueryView.Listener {

    @Inject
    override lateinit var presenter: MyMixedBooksListPresenter

    lateinit var searchContainer: FloatingCardContainer
    lateinit var searchView: SearchQueryView
    lateinit var loaderView: LoaderView
    lateinit var recyclerView: LoadableRecyclerView
    lateinit var actionsFloatingView: ActionsFloatingView
    /**
     * Pixel sizes that `toggleGrid` uses for the side padding and for the width of one column.
     */
    @JvmField var gridHorizontalPadding = 0
    @JvmField var gridColumnWidth = 0

    private val adapter = MixedBooksListAdapter()

    override fun getContentLayoutRes(): Int = R.layout.activity_my_mixed_books_list

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.myMixedBooksList().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        adapter.setListener(this)
        // The presenter hears of each book as the adapter binds it.
        adapter.setOnItemBound(presenter::onBookBound)
        recyclerView.withAdapter(adapter).withLinearLayoutManager().withLoaderView(loaderView).setup()
        searchView.listener = this
        actionsFloatingView.setFirstActionImage(R.drawable.ic_grid_view).setSecondActionText(R.string.filters)
        actionsFloatingView.onFirstActionClickedAction = ::toggleGrid
        actionsFloatingView.onSecondActionClickedAction = ::showFilters
        // Runs only on first creation, so after a recreation the intent's values are not pushed
        // again over the presenter's current ones. Missing extras fall back to `ALL`.
        if (savedInstanceState == null) {
            presenter.setBooksType(intent.getSerializableExtra("books_type") as BooksType? ?: BooksType.ALL)
            presenter.setDownloadStatus(intent.getSerializableExtra("download_status") as DownloadStatus? ?: DownloadStatus.ALL)
            presenter.setSubset(intent.getSerializableExtra("subset") as Subset? ?: Subset.ALL)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks the subset name in lower case, for example `IN_PROGRESS` as "in_progress".
        trackMyBooksListView(presenter.viewStateSnapshot().subset.name.lowercase())
    }

    override fun onStop() {
        // The presenter is told before the base class stops.
        presenter.onStop()
        super.onStop()
    }

    override fun renderState(viewState: MyMixedBooksListPresenter.ViewState) {
        setToolbarTitleRes(viewState.subset.title)
        // While loading, only the loading view shows. Otherwise `showEmpty` is told whether the
        // book list is empty.
        if (viewState.isLoading) loaderView.showLoading() else loaderView.showEmpty(viewState.books.isEmpty())
        adapter.setItems(viewState.books)
    }

    override fun showEvent(event: MyMixedBooksListPresenter.Event) {
        when (event) {
            is MyMixedBooksListPresenter.Event.OpenEpisodeInReader ->
                startActivity(BookReaderActivity.IntentBuilder(this).setBook(event.episode).setSerial(event.serial).build())
            is MyMixedBooksListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
        }
    }

    private fun toggleGrid() {
        adapter.isGrid = !adapter.isGrid
        if (adapter.isGrid) {
            trackGridViewClick()
            // Columns are fitted to the width inside the padding. A 1080 px list with 24 px
            // padding leaves 1032 px, which gives 3 columns at 300 px each. A width narrower than
            // one column still gets 1 column.
            val width = recyclerView.width - 2 * gridHorizontalPadding
            recyclerView.setPadding(gridHorizontalPadding, 0, gridHorizontalPadding, 0)
            recyclerView.layoutManager = GridLayoutManager(this, maxOf(1, width / gridColumnWidth))
        } else {
            trackListViewClick()
            recyclerView.setPadding(0, 0, 0, 0)
            recyclerView.layoutManager = LinearLayoutManager(this)
        }
        // The icon shows the layout that the next tap switches to.
        actionsFloatingView.setFirstActionImage(if (adapter.isGrid) R.drawable.ic_list_view else R.drawable.ic_grid_view)
    }

    private fun showFilters() {
        trackFiltersClick()
        // The dialog starts from the current state's filters and is told which book types are
        // available.
        val state = presenter.viewStateSnapshot()
        val filters = LocalFiltersManager.Filters(state.subset, state.booksType, state.sorting, state.downloadStatus)
        LocalFiltersManager.showFiltersDialog(this, state.isAudioAvailable, state.isComicsAvailable, filters) {
            presenter.setBooksType(it.booksType)
            presenter.setSorting(it.sorting)
            presenter.setDownloadStatus(it.downloadStatus)
            // Books type, sorting and download status are set on every confirm. The subset is set
            // only when it differs from the one the dialog opened with.
            if (it.subset != state.subset) presenter.setSubset(it.subset)
        }
    }

    override fun onBookClick(book: IBook) {
        // Serial books go to the presenter instead of the book screen.
        if (book is Book && book.isSerial) presenter.onSerialClick(book) else openBookScreen(book)
    }

    /**
     * Adding a book does the same as clicking it.
     */
    override fun onBookAdd(book: IBook) = onBookClick(book)

    /**
     * Whether the download may use cellular data follows the offline setting for the book's type.
     */
    override fun onBookDownload(book: IBook) = presenter.downloadBook(book, book.isCellularAllowed())

    override fun onBookRemove(book: IBook) = presenter.deleteBook(book)

    override fun onQueryChanged(query: String) = presenter.setQuery(query)

    /**
     * The search field's context button clears the query.
     */
    override fun onContextClick() = searchView.clearQuery()

    override fun onSearchSubmitted(query: String) = presenter.setQuery(query)

    /**
     * Audiobooks and comics have their own settings, and any other book uses `bookOffline`.
     */
    private fun IBook.isCellularAllowed(): Boolean = when (this) {
        is Audiobook -> Preferences.audiobookOffline.downloadOverCellular
        is Comicbook -> Preferences.comicbookOffline.downloadOverCellular
        else -> Preferences.bookOffline.downloadOverCellular
    }

    private val Subset.title: Int
        get() = when (this) {
            // All three unfinished subsets share one title.
            Subset.IN_PROGRESS, Subset.PENDING, Subset.ADDED -> R.string.subset_not_finished
            Subset.FINISHED -> R.string.subset_finished
            Subset.ALL -> R.string.subset_my_books
        }

    /**
     * Writes the extras that `onCreate` reads, under the same literal keys, each defaulting to
     * `ALL`.
     */
    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var subset = Subset.ALL
        private var booksType = BooksType.ALL
        private var downloadStatus = DownloadStatus.ALL

        fun setSubset(subset: Subset) = apply { this.subset = subset }

        fun setBooksType(booksType: BooksType) = apply { this.booksType = booksType }

        fun setDownloadStatus(downloadStatus: DownloadStatus) = apply { this.downloadStatus = downloadStatus }

        override fun build(): Intent = Intent(context, MyMixedBooksListActivity::class.java)
            .putExtra("subset", subset)
            .putExtra("books_type", booksType)
            .putExtra("download_status", downloadStatus)
    }
}
