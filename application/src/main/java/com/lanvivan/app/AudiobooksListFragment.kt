/*
 * Shows a paged, sortable list of audiobooks whose state comes from an injected presenter: render
 * copies each view state into the adapter and the recycler footer, and handleEvent turns one-off
 * events into error toasts. The fragment is set up only through its arguments bundle, which
 * Builder fills and inject reads back to build the presenter before any view work. Row actions,
 * sort choices and the set of visible rows are forwarded to the presenter. Adding a book opens a
 * post screen when a bookshelf uuid was given, otherwise the audiobook screen.
 */
package com.lanvivan.app

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.AudiobooksListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.app.presenters.audiobook.AudiobooksListPresenter
import com.lanvivan.app.presenters.audiobook.AudiobooksListPresenterModule
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.SortBottomSheet
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.addDisposable
import com.lanvivan.common.android.view.addTopOffset
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuBuilder
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.RecyclerItemsTracker
import javax.inject.Inject

class AudiobooksListFragment : BaseFragment<AudiobooksListPresenter, AudiobooksListPresenter.ViewState, AudiobooksListPresenter.Event>("AudiobooksListFragment"),
        BookItemListener {

    override val layoutId: Int? = R.layout.fragment_audiobooks_list

    @Inject
    override lateinit var presenter: AudiobooksListPresenter

    private var searchResultProvider: InitialSearchResultProvider? = null
    private lateinit var adapter: AudiobooksListAdapter
    private var screenUuid: String? = null
    private var bookshelfUuid: String? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    /**
     * Latest sort sheet, captured through onCreated so both sort callbacks can dismiss it before
     * asking the presenter to re-sort.
     */
    private var dialog: Dialog? = null

    /**
     * Items, the other-languages flag and the loading, error and has-more footer all come from one
     * state, so they stay in step; adapter is lateinit and set in onViewCreated, so this must not
     * run before the view exists.
     */
    override fun render(viewState: AudiobooksListPresenter.ViewState) {
        adapter.updateItems(viewState.audiobooks)
        adapter.showNoResultsOnYourLanguage = viewState.isResultsOnlyOnOtherLanguages
        recyclerView.setLoadingState(
            isLoading = viewState.isLoading,
            error = viewState.error,
            hasMore = viewState.hasMore,
        )
    }

    /**
     * The listener is only applied once, during recycler setup in onViewCreated, so it must be set
     * before the view is created to take effect.
     */
    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        this.scrollListener = listener
    }

    override fun handleEvent(event: AudiobooksListPresenter.Event) {
        when (event) {
            is AudiobooksListPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(requireActivity(), event.throwable)
            }
        }
    }

    fun showFiltersDialog() {
        // Offers four sort types starting from the presenter's current type and direction; picking
        // a type calls changeSort, picking a direction calls resetSort, and each first dismisses
        // the sheet.
        SortBottomSheet.show(
                requireContext(),
                sortTypes = arrayListOf(
                    SortType.POPULAR,
                    SortType.NEWNESS,
                    SortType.AZ,
                    SortType.ZA
                ),
                currentSortType = presenter.sortType,
                selectedOrderDirection = presenter.orderDirection,
                systemUiTheme = SystemUiTheme.LIGHT_THEME,
                dialogListener = object: BottomSheetMenuBuilder.CreatedDialog {
                    override fun onCreated(dialog: Dialog) {
                        this@AudiobooksListFragment.dialog = dialog
                    }
                },
                orderTypeClickListener = { sortType, orderDirection ->
                    dialog?.dismiss()
                    presenter.changeSort(sortType, orderDirection)
                },
                orderDirectionListener = { sortType, orderDirection ->
                    dialog?.dismiss()
                    presenter.resetSort(sortType, orderDirection)
                }
        )
    }

    override fun onBookClick(book: IBook) {
        // Notification permission is requested before the download starts, and the user's choice
        // from the dialog is passed on as downloadBook; the book must be an Audiobook or the cast
        // throws.
        DownloadBookDialog.showDownloadDialog(
                requireActivity(),
                book) { downloadBook: Boolean ->
            requestNotificationPermission()
            presenter.downloadAudiobook(book as Audiobook, downloadBook) }
    }

    override fun onBookAdd(book: IBook) {
        book as Audiobook
        // The local copy lets Kotlin smart-cast the nullable property to non-null inside the
        // branch.
        val bookshelfUuid = bookshelfUuid
        if (bookshelfUuid != null) {
            CreatePostActivity.IntentBuilder(requireActivity())
                    .setBookshelfUuid(bookshelfUuid)
                    .setBook(book)
                    .startForResult(10141)
        } else {
            AudiobookActivity.IntentBuilder(requireActivity())
                    .setAudiobook(book)
                    .start()
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // Reads back the values Builder wrote; uuids may be null when the builder never set them.
        bookshelfUuid = arguments?.getString("bookshelf_uuid")
        screenUuid = arguments?.getString("screen_uuid")
        // The non-null cast throws if "params" is absent or null, so withParams must be called
        // before Builder.build.
        val params = arguments?.getSerializable("params") as AudiobookRepository.Params

        // Null unless the hosting activity implements InitialSearchResultProvider and has a search
        // result.
        val searchResult = (activity as? InitialSearchResultProvider)?.searchResult?.audiobooks
        var cachedAudiobooks: PagedList<Audiobook> = emptyPagedList()
        // A missing or wrongly typed cached list is caught and logged, leaving the empty paged
        // list in place.
        try {
            cachedAudiobooks = arguments?.getSerializable("cached_user_audiobooks") as PagedList<Audiobook>
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
        }

        // Builds the presenter's component from params, search result and cached list and injects
        // it, so presenter is usable only after this line.
        applicationComponent.audiobooksList(AudiobooksListPresenterModule(params, searchResult, cachedAudiobooks)).inject(this)
        presenter.createListHelper(screenUuid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        bindViews(view)

        loaderView.setIndicatorDrawable(R.drawable.ic_loader_inline)
        // The fragment itself receives click, add, download and remove callbacks from every row.
        adapter = AudiobooksListAdapter().apply { setListener(this@AudiobooksListFragment) }

        // Scrolling to the end calls presenter.load, and the recycler's subscriptions end when the
        // fragment emits DESTROY_VIEW.
        recyclerView
                .withAdapter(adapter)
                .withLoadMoreListener(presenter::load)
                .withLoaderView(loaderView)
                .withDefaultDecoration()
                .apply { scrollListener?.let { withScrollListener(it) } }
                .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                .addTopOffset(arguments?.getInt("header_height")!!)
                .setup()

        // Each change in the visible rows is sent to presenter.setItems; the subscription joins
        // disposables so it is released with the fragment's other subscriptions.
        disposables addDisposable RecyclerItemsTracker
                .connect(recyclerView)
                .getVisibleItemsFlowable()
                .subscribe {
                    presenter.setItems(it) }

    }

    override fun onBookDownload(book: IBook) {
        presenter.addAudiobookToLibrary(book as Audiobook)
    }

    override fun onBookRemove(book: IBook) {
        presenter.removeDownload(book as Audiobook)
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler)
        loaderView = view.findViewById(R.id.loader)
    }

    /**
     * Collects the fragment's arguments; nothing reaches the fragment until build copies them into
     * its bundle.
     */
    class Builder {
        private var params: AudiobookRepository.Params? = null
        private var audiobooks: PagedList<Audiobook>? = null
        private var headerHeight = 0
        private var bookshelfUuid: String? = null
        private var screenUuid: String? = null

        fun withParams(params: AudiobookRepository.Params): Builder {
            this.params = params
            return this
        }

        fun withAudiobooks(books: PagedList<Audiobook>?): Builder {
            this.audiobooks = books
            return this
        }

        fun withHeaderHeight(height: Int): Builder {
            this.headerHeight = height
            return this
        }

        /**
         * A null audiobooks list is stored as an empty paged list, so inject's cached list is
         * never null when built this way.
         */
        fun build(provider: InitialSearchResultProvider? = null): AudiobooksListFragment {
            val fragment = AudiobooksListFragment.create(provider)

            val args = Bundle().also {
              it.putSerializable("params", params)
              it.putSerializable("cached_user_audiobooks", audiobooks ?: emptyPagedList<Audiobook>())
              it.putString("bookshelf_uuid", bookshelfUuid)
              it.putInt("header_height", headerHeight)
              it.putString("screen_uuid", screenUuid) }

            fragment.arguments = args
            return fragment }

         fun withBookshelfUuid(bookshelfUuid: String?) = apply {
            this.bookshelfUuid = bookshelfUuid
        }

        fun withScreenUuid(uuid: String?) = apply {
            this.screenUuid = uuid
        }
    }

    companion object {
        /**
         * Sets the provider on a fresh instance; Builder.build uses this and then adds the
         * arguments.
         */
        fun create(provider: InitialSearchResultProvider?) = AudiobooksListFragment().also {
            it.searchResultProvider = provider
        }
    }
}
