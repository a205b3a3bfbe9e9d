/*
 * Shows the user's own library as one list that MyBooksPresenter fills. View states arrive through
 * viewStateTransformer and render draws them into MyBooksAdapter, while one-shot presenter events
 * go to handleEvent. The adapter's click callbacks are wired once in onViewCreated; they open
 * readers, players, list screens and settings, or hand actions back to the presenter. On each
 * resume the fragment asks the presenter to refresh and listens to the sync broadcasts, so the
 * pull-to-refresh spinner follows sync progress. render and onReselected read lateinit fields that
 * are set in onViewCreated, so calling them earlier throws UninitializedPropertyAccessException.
 */
package com.lanvivan.app.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvivan.R
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.MyMixedBooksListActivity
import com.lanvivan.app.QuotesGroupsListActivity
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.adapters.MyBooksAdapter
import com.lanvivan.app.audio2.ui.Player2Activity
import com.lanvivan.app.authorFeed.UserAuthorsListActivity
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.bookshelves.AllBookshelfActivity
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.presenters.mybooks.MyBooksPresenter
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.app.views.MyBooksBannerView
import com.lanvivan.app.views.NavigationItemView
import com.lanvivan.app.views.ProfileNavigationView
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.utils.analytics.objectType
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.UploadBookUtils
import com.lanvivan.utils.Utils
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.scrollToTop
import com.cantrowitz.rxbroadcast.RxBroadcast
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable

/**
 * ReselectableFragment requires onReselected, which here scrolls the list back to the top.
 */
class MyBooksFragment : BaseFragment<MyBooksPresenter, MyBooksPresenter.ViewState, MyBooksPresenter.Event>(
    "MyBooksFragment"
),
    MainActivityPagerAdapter.ReselectableFragment {

    /**
     * Set by the component in inject; every presenter call below throws if injection has not
     * happened yet.
     */
    @Inject
    override lateinit var presenter: MyBooksPresenter

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MyBooksAdapter
    /**
     * Holds the upload bottom sheet that handleEvent showed last, so a newer sheet can dismiss it
     * first; it stays null until the first upload event.
     */
    private var dialog: Dialog? = null

    override val layoutId: Int? = R.layout.fragment_my_books

    /**
     * If the view is null or an id is missing, the cast of null to a non-null type throws, so this
     * may run only once the view exists, as it does in onViewCreated.
     */
    private fun bindViews() {
        swipeRefresh = view?.findViewById<View>(R.id.main) as SwipeRefreshLayout
        recyclerView = view?.findViewById<View>(R.id.book_list) as RecyclerView
    }

    /**
     * Debounces before the base transformer: states 30 ms apart collapse into the last one, which
     * is emitted once 100 ms pass with no newer state and then goes through whatever the base
     * class applies.
     */
    override val viewStateTransformer: Observable.Transformer<MyBooksPresenter.ViewState, MyBooksPresenter.ViewState> get() {
        return Observable.Transformer { observable -> observable.debounce(100, TimeUnit.MILLISECONDS).compose(super.viewStateTransformer) }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.myBooksComponent().inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed to the upload helper, which calls presenter.uploadBooks with the
        // books it gathers.
        UploadBookUtils.onActivityResult(requireActivity(), requestCode, resultCode, data, presenter::uploadBooks)
    }

    /**
     * The three book kinds share one screen and differ only in the subset from mapKindToSubset, so
     * a book kind added here must also be mapped there or it throws. Kinds not listed fall into
     * the empty else and do nothing.
     */
    private fun onNavigationItemClick(kind: NavigationItemView.Kind) {
        when (kind) {
            NavigationItemView.Kind.ADDED,
            NavigationItemView.Kind.FINISHED,
            NavigationItemView.Kind.ALL_BOOKS -> {
                MyMixedBooksListActivity.IntentBuilder(requireActivity())
                    .setSubset(mapKindToSubset(kind))
                    .start()
            }
            NavigationItemView.Kind.IMPRESSIONS -> {
                ImpressionsListActivity.IntentBuilder(requireActivity())
                    .setListKind(ImpressionRepository.ListKind.MY)
                    .start()
            }
            NavigationItemView.Kind.QUOTES -> {
                QuotesGroupsListActivity.IntentBuilder(requireActivity())
                    .setGroupKind(QuoteRepository.GroupKind.MY)
                    .start()
            }
            NavigationItemView.Kind.SERIES -> {
                SeriesListActivity.IntentBuilder(requireActivity())
                    .setParams(SeriesRepository.Params(SeriesRepository.ListKind.MY))
                    .start()
            }
            // Both shelf kinds open the same activity and differ only in the page chosen.
            NavigationItemView.Kind.MY_SHELVES -> {
                AllBookshelfActivity.IntentBuilder(requireActivity())
                    .setPage(AllBookshelfActivity.BookshelfPage.MY_SHELVES)
                    .start()
            }
            NavigationItemView.Kind.FOLLOWED_SHELVES -> {
                AllBookshelfActivity.IntentBuilder(requireActivity())
                    .setPage(AllBookshelfActivity.BookshelfPage.SUBSCRIPTIONS)
                    .start()
            }
            NavigationItemView.Kind.AUTHORS -> {
                UserAuthorsListActivity.IntentBuilder(requireActivity())
                    .start()
            }
            else -> {
            }
        }
    }

    /**
     * Each resume refreshes the presenter and subscribes to the sync broadcasts again;
     * bindToLifecycle ties each subscription to the fragment's lifecycle, so repeated resumes do
     * not stack receivers.
     */
    override fun onResume() {
        super.onResume()
        presenter.refreshSeledka()

        // A started sync resets presenter state for refresh, completion ends the refresh and
        // failure reports it; all three filters come from LanvivanSync.
        RxBroadcast.fromBroadcast(activity, LanvivanSync.syncStartedFilter()).compose(bindToLifecycle()).subscribe { presenter.resetForRefresh() }

        RxBroadcast.fromBroadcast(activity, LanvivanSync.syncCompletedFilter()).compose(bindToLifecycle()).subscribe { presenter.onRefreshComplete() }

        RxBroadcast.fromBroadcast(activity, LanvivanSync.syncFailedFilter()).compose(bindToLifecycle()).subscribe { presenter.onSyncFailed() }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Pull-to-refresh only asks for a forced sync; render drives the spinner afterwards from
        // isSyncInProgress.
        swipeRefresh.setOnRefreshListener { presenter.forceSync() }
        swipeRefresh.setColorSchemeColors(*Utils.getColorArrayFromResources(activity, R.array.rubricColors))

        adapter = MyBooksAdapter().apply {
            onAddBooksClick {
                // The cast requires the host activity to be MainActivity; any other host makes
                // this click throw ClassCastException.
                trackAddBook()
                (activity as MainActivity).selectTab(1L)
            }
            onSettingsClick {
                trackSettings()
                val intent = Intent(requireActivity(), SettingsActivity::class.java)
                startActivity(intent)
            }
            // Dispatches on the item's runtime type, testing branches in order. Audiobooks go to
            // the player and comics go to the comics reader. A Book with sourceType "serial" goes
            // to the presenter, which can answer with OpenEpisodeInReader in handleEvent; any
            // other Book opens the reader directly.
            onBookClick {
                when (it) {
                    is Audiobook -> {
                        Player2Activity.start(requireActivity(), it)
                    }
                    is Book -> {
                        if (it.sourceType == "serial") {
                            presenter.onSerialClick(it)
                        } else {
                            openBookReader(it, null)
                        }
                    }
                    is Comicbook -> {
                        ComicsReaderActivity.IntentBuilder(requireActivity())
                            .setComicbook(it)
                            .start()
                    }
                }
            }
            onBookBound {
                presenter.onBookBound(it)
            }
            // A long tap on a cover opens the book's screen through openBookScreen rather than the
            // reader.
            onBookOpened {
                trackReadingNowCoverLongTap(it.objectType(), it.uuid)
                requireActivity().openBookScreen(it)
            }
            // Passes the router as a function reference, so the adapter calls back without holding
            // navigation logic itself.
            onNavigationItemClick(this@MyBooksFragment::onNavigationItemClick)
            onUploadClick {
                trackUpload()
                UploadBookUtils.onUploadBookClick(this@MyBooksFragment, true)
            }
            onBookshelfClick {
                BookshelfActivity.IntentBuilder(this@MyBooksFragment).setBookshelf(it).start()
            }
            onRequestBannerRefresh {
                presenter.requestBannerRefresh()
            }
            // Reads the banner type that render last gave the adapter. None is treated as an
            // unexpected click and reported. Both email variants go to the presenter, which may
            // reply with OpenEditEmailWindow.
            onBannerClick {
                when (adapter.getBannerType()) {
                    is MyBooksBannerView.BannerType.Registration -> {
                        trackBannerLoginAnon()
                        LoginOrRegisterActivity.IntentBuilder(requireActivity()).setSource("my_books").start()
                    }
                    is MyBooksBannerView.BannerType.None -> reportUnexpectedState()
                    is MyBooksBannerView.BannerType.AddEmail,
                    is MyBooksBannerView.BannerType.AddEmailCompact -> presenter.onEditProfileClick()
                }
            }
        }
        // The adapter, layout manager and decoration are set once per view creation.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(MyBooksAdapter.createItemDecoration(requireActivity()))
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    /**
     * Events are acted on once each, unlike view states, which render redraws in full.
     */
    override fun handleEvent(event: MyBooksPresenter.Event) {
        when (event) {
            is MyBooksPresenter.Event.ShowSyncError -> {
                ErrorToast.show(activity, R.string.offline_error)
            }
            is MyBooksPresenter.Event.ShowError -> {
                ErrorToast.show(activity, R.string.load_error)
            }
            is MyBooksPresenter.Event.OpenEpisodeInReader -> {
                openBookReader(event.episode, event.serial)
            }
            is MyBooksPresenter.Event.OpenEditEmailWindow -> {
                BrowserUtils.openBrowserForResult(requireActivity(), event.link, 25)
            }
            is MyBooksPresenter.Event.UploadEvent -> {
                UploadBookUtils.handleUploadEvent(requireActivity(), event.uploadEvent) { addedBooks, duplicateBooks ->
                    if (dialog?.isShowing == true) dialog?.dismiss()
                    dialog = UploadBookUtils.showBooksReadyForUploadBottomSheet(this, addedBooks, duplicateBooks)
                }
            }
        }
    }

    override fun onReselected() {
        recyclerView.scrollToTop()
    }

    /**
     * The reader intent is built from the book's card: the bookmark fragment is always passed,
     * even when null, but cfi is set only when non-null.
     */
    private fun openBookReader(book: Book, serial: Book?) {
        // The debug message is formatted only when logTag is non-null and DEBUG is at or above
        // Logger.minPriority.
        logTag?.let { tag ->
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    tag,
                    "onBookClickListener(): open reader, \nbook = $book, \nserial = $serial, \nbookmark = ${book.card?.fragment}\ncfi = ${book.card?.cfi}",
                    null
                )
            }
        }
        BookReaderActivity.IntentBuilder(requireActivity())
            .setBook(book)
            .setSerial(serial)
            .setBookmark(book.card?.fragment)
            .also {
                val cfi = book.card?.cfi
                if (cfi != null) {
                    it.setCfi(cfi)
                }
            }
            .start()
    }

    /**
     * Pushes every field of the state to the adapter on each call, so each state must be complete
     * rather than a diff.
     */
    override fun render(viewState: MyBooksPresenter.ViewState) {
        swipeRefresh.isRefreshing = viewState.isSyncInProgress

        // Series and followed shelves carry a count plus a hasNew flag, while the other counters
        // pass through as plain values.
        val counters = ProfileNavigationView.Counters(
            added = viewState.addedBooksCount,
            impressions = viewState.impressionsCount,
            quotes = viewState.quotesCount,
            finished = viewState.finishedBooksCount,
            all = viewState.allBooksCount,
            series = ProfileNavigationView.Counters.Counter(
                viewState.seriesCount.count,
                viewState.seriesCount.hasNew
            ),
            myShelves = viewState.myBookshelvesCount,
            followingShelves = ProfileNavigationView.Counters.Counter(
                viewState.myBookshelvesFollowingCounter.count,
                viewState.myBookshelvesFollowingCounter.hasNew
            ),
            userAuthors = viewState.myAuthorsCount
        )
        adapter.setCounters(counters)
        adapter.setMyAvatar(viewState.myAvatar)
        adapter.setShowAddBooksButton(viewState.showAddBooksButton)
        adapter.setSeledkaBooks(viewState.seledkaBooks)
        adapter.setContentIsPrivate(viewState.contentIsPrivate)
        adapter.setBannerType(viewState.bannerType)
    }

    companion object {
        /**
         * Only ADDED, FINISHED and ALL_BOOKS have a subset; for example FINISHED maps to
         * Subset.FINISHED. Any other kind throws IllegalStateException from error, so
         * onNavigationItemClick calls this only from its book-kind branch.
         */
        private fun mapKindToSubset(kind: NavigationItemView.Kind): MixedBooksRepository.Subset {
            return when (kind) {
                NavigationItemView.Kind.ADDED -> MixedBooksRepository.Subset.ADDED
                NavigationItemView.Kind.FINISHED -> MixedBooksRepository.Subset.FINISHED
                NavigationItemView.Kind.ALL_BOOKS -> MixedBooksRepository.Subset.ALL
                else -> error("No subset for $kind")
            }
        }
    }
}
