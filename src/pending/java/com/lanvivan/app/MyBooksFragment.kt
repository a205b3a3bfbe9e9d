/*
 * Shows the user's library screen: a pull-to-refresh list whose adapter holds navigation counters,
 * books, bookshelves and achievements, all driven by MyBooksPresenter. The presenter is injected
 * and handed to the base class through createPresenter. Each view state it emits passes the custom
 * transformer and reaches render, which pushes every field into the adapter. Adapter callbacks set
 * up in onViewCreated log analytics and open other screens, onResume reloads data and forwards
 * three sync signals to the presenter, and handleEvent turns sync failures into a toast.
 */
package com.lanvivan.app

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import butterknife.BindView

import com.lanvivan.R
import com.lanvivan.app.achievements.AchievementsActivity
import com.lanvivan.app.adapters.MyBooksAdapter
import com.lanvivan.app.audio.PlayerActivity
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.app.presenters.mybooks.MyBooksPresenter
import com.lanvivan.app.reader.ReaderActivity
import com.lanvivan.app.views.NavigationItemView.Kind
import com.lanvivan.app.views.ProfileNavigationView
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.AudiobookItem
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.utils.ComicbookUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.Utils

import com.cantrowitz.rxbroadcast.f

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable

class MyBooksFragment : BaseFragment<MyBooksPresenter, MyBooksPresenter.ViewState, MyBooksPresenter.Event>("MyBooksFragment") {
    /**
     * Set by inject, and createPresenter returns this field, so injection has to run before the
     * base class asks for the presenter or the lateinit access throws.
     */
    @Inject lateinit var presenter: MyBooksPresenter

    /**
     * Assigned only in onViewCreated, and render uses it, so no state may be rendered before the
     * view exists.
     */
    private lateinit var adapter: MyBooksAdapter

    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView

    @BindView(R.id.swipe_refresh) lateinit var swipeRefresh: SwipeRefreshLayout

    override val layoutId = R.layout.fragment_my_books

    /**
     * Only SyncError produces feedback here; every other event is ignored.
     */
    override fun handleEvent(event: MyBooksPresenter.Event) {
        if (event is MyBooksPresenter.Event.SyncError) {
            ErrorToast.show(activity, R.string.toast_error_network_connection_sync)
        }
    }

    /**
     * Each state replaces all adapter content at once: a state with addedCount 3 and quotesCount 0
     * sets both counters even if only one changed, and the counts fill the navigation header in
     * this fixed order.
     */
    override fun render(viewState: MyBooksPresenter.ViewState) {
        swipeRefresh.isRefreshing = viewState.isRefreshing
        with(adapter) {
            setNavigationState(ProfileNavigationView.State(
                    viewState.addedCount,
                    viewState.quotesCount,
                    viewState.impressionsCount,
                    viewState.finishedCount,
                    viewState.allBooksCount))
            setBooks(viewState.books)
            setBookshelves(viewState.bookshelves)
            setAchievements(viewState.achievements)
        }
    }

    override fun createPresenter(): MyBooksPresenter = presenter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.myBooksComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefresh.setOnRefreshListener { presenter.refresh() }
        swipeRefresh.setColorSchemeColors(*Utils.getColorArrayFromResources(activity, R.array.swipe_refresh_colors))
        adapter = MyBooksAdapter().apply {
            // Assumes the host activity is a MainActivity, since any other host makes the cast
            // throw, and scrolls its pager to page index 1.
            setOnStoreClick {
                Analytics.trackBooksOpened(this@MyBooksFragment)
                (activity as MainActivity).scrollToPage(1)
            }
            setOnItemClick {
                // Picks the player or reader by the item's runtime type; an item of any other type
                // matches no branch, so nothing opens.
                when (it) {
                    is AudiobookItem -> PlayerActivity.Builder(activity).setAudiobook(it).start()
                    is Book -> ReaderActivity.Builder(activity).setBook(it).start()
                    is Comicbook -> ComicsReaderActivity.Builder(activity).setComicbook(it).start()
                }
            }
            // A long press opens the item's detail screen instead of the reader, after logging its
            // formatted title and id.
            setOnItemLongClick {
                Analytics.trackItemLongClick(this@MyBooksFragment, ComicbookUtils.TitleFormatter.format(it), it.id)
                when (it) {
                    is AudiobookItem -> AudiobookActivity.Builder(activity).setAudiobook(it).start()
                    is Book -> BookActivity.Builder(activity).setBook(it).start()
                    is Comicbook -> ComicbookActivity.Builder(activity).setComicbook(it).start()
                }
            }
            setOnNavigationItemClick(this@MyBooksFragment::onNavigationItemClick)
            setOnCreateBookshelfClick {
                Analytics.trackCreateBookshelf(this@MyBooksFragment)
                CreateBookshelfActivity.Builder(this@MyBooksFragment).start()
            }
            setOnScanLocalBooksClick {
                Analytics.trackScanLocalBooks(this@MyBooksFragment)
                startActivity(Intent(activity, ScanLocalBooksActivity::class.java))
            }
            setOnAchievementsClick {
                Analytics.trackAchievements(this@MyBooksFragment)
                startActivity(Intent(activity, AchievementsActivity::class.java))
            }
            setOnBookshelfClick {
                BookshelfActivity.Builder(this@MyBooksFragment).setBookshelf(it).start()
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Change animations are switched off below so items rebound by each render update in place
        // without the default cross-fade; the cast expects a SimpleItemAnimator, which the default
        // animator is.
        recyclerView.addItemDecoration(MyBooksAdapter.createItemDecoration(activity))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the screen reloads the data. Each chain below
        // forwards one sync signal (started, finished or failed) to the matching presenter
        // callback.
        presenter.load()
        f.b(activity, LanvivanSync.syncStartedFilter)
                .compose(bindToLifecycle())
                .c { presenter.onSyncStarted() }
        f.b(activity, LanvivanSync.syncFinishedFilter)
                .compose(bindToLifecycle())
                .c { presenter.onSyncFinished() }
        f.b(activity, LanvivanSync.syncFailedFilter)
                .compose(bindToLifecycle())
                .c { presenter.onSyncFailed() }
    }

    // View states pass a 100 ms timed operator before the base transformer
    override fun createTransformer() = Observable.Transformer<MyBooksPresenter.ViewState, MyBooksPresenter.ViewState> {
        it.c(100, TimeUnit.MILLISECONDS).compose(super.createTransformer())
    }

    /**
     * Added, finished and all-books tiles share one list screen that differs only by subset, while
     * quotes and impressions open their own lists of the user's entries.
     */
    private fun onNavigationItemClick(kind: Kind) {
        when (kind) {
            Kind.ADDED,
            Kind.FINISHED,
            Kind.ALL_BOOKS -> {
                MyMixedBooksListActivity.Builder(activity)
                    .setSubset(toSubset(kind))
                    .start()
            }
            Kind.QUOTES -> {
                QuotesGroupsListActivity.Builder(activity)
                    .setKind(QuoteRepository.GroupKind.MY)
                    .start()
            }
            Kind.IMPRESSIONS -> {
                ImpressionsListActivity.Builder(activity)
                    .setKind(ImpressionRepository.ListKind.MY)
                    .start()
            }
        }
    }

    companion object {
        /**
         * Maps only the three kinds that have a subset and throws for QUOTES or IMPRESSIONS;
         * onNavigationItemClick calls it only for ADDED, FINISHED and ALL_BOOKS, so that branch is
         * not reached from there.
         */
        private fun toSubset(kind: Kind): MixedBooksRepository.Subset = when (kind) {
            Kind.ADDED -> MixedBooksRepository.Subset.ADDED
            Kind.FINISHED -> MixedBooksRepository.Subset.FINISHED
            Kind.ALL_BOOKS -> MixedBooksRepository.Subset.ALL
            else -> throw IllegalStateException("No subset for $kind")
        }
    }
}
