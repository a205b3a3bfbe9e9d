/*
 * Shows one user's books, audiobooks and comics for a single subset as tabs in a pager. inject
 * copies the subset and login from the launching intent into the presenter, and onCreate then sets
 * up the views, adapter and listeners before calling presenter.load(). Each view state reaches
 * renderState, which gives the loaded pages to the adapter. The adapter then rebuilds its tab list
 * from the non-empty pages, and its observer shows or hides the tabs. The selected page is
 * reported for tracking on page change, on resume and after each content render.
 */
package com.lanvivan.app

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.mixedbooks.UserMixedBooksListPresenter
import com.lanvivan.app.views.Placeholders
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.unreachable
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.injection.ApplicationComponent
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class UserMixedBooksListActivity : BaseToolbarActivity<UserMixedBooksListPresenter, UserMixedBooksListPresenter.ViewState, Presenter.Event>("UserMixedBooksListActivity") {

    @Inject lateinit override var presenter: UserMixedBooksListPresenter
    lateinit var loaderView: LoaderView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun getContentLayoutRes(): Int = R.layout.activity_user_mixed_books_list

    /**
     * Used as the default id passed to the tracking functions, so all three not-finished subsets
     * report the same "not_finished" id.
     */
    val screenId: String
        get() = presenter.subset.screenId

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.userMixedBooksList().inject(this)
        // The subset and login must be on the presenter before onCreate reads them. A missing
        // "subset" extra makes the cast throw, and a missing "login" makes the !! throw, so launch
        // this screen through IntentBuilder.
        presenter.subset = intent.getSerializableExtra("subset") as MixedBooksRepository.Subset
        presenter.login = intent.getStringExtra("login")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loaderView = findViewById<View>(R.id.loader_view) as LoaderView
        tabLayout = findViewById<View>(R.id.tab_layout) as TabLayout
        viewPager = findViewById<View>(R.id.view_pager) as ViewPager

        logActivity(tag)
        setToolbarTitleRes(presenter.subset.toolbarTitle)
        loaderView.setEmptyText(Placeholders.getSubsetEmptyTitleRes(presenter.subset))
                .setDescription(getString(Placeholders.getSubsetEmptyDescriptionRes(presenter.subset), presenter.login))
        // getPageTitle picks titles by fixed index (0 books, 1 audiobooks, 2 comics), so this
        // array needs at least three entries in that order.
        adapter = Adapter(supportFragmentManager, resources.getStringArray(R.array.user_books_subset_titles))
        // This runs on every adapter notifyDataSetChanged. For example, if only the audiobooks
        // page has items, count is 1 and the tab strip is hidden.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                // Tabs are only shown when there is more than one non-empty list
                tabLayout.setVisible(adapter.count > 1)
            }
        })
        viewPager.adapter = adapter
        // There are 3 item types, so the limit is 2. All pages stay attached and are not rebuilt
        // when the user switches tabs.
        viewPager.offscreenPageLimit = ItemType.values().size - 1
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(pos: Int) {
                trackSelectedPage(pos)
            }
        })

        // Loading starts last because renderState and trackSelectedPage both use the adapter
        // created above.
        presenter.load()
    }

    /**
     * It is lateinit, so any renderState call before onCreate has assigned it would throw.
     */
    private lateinit var adapter: Adapter

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The position is only stored here because the pager has no pages until the first content
        // state arrives. renderState applies it at that point.
        restoredPagerPosition = savedInstanceState.getInt("pager_position")
    }

    override fun onResume() {
        super.onResume()
        // Before content is loaded, items is empty, so this call tracks nothing.
        trackSelectedPage(viewPager.currentItem)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("pager_position", viewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    // Pager position to apply once the content has been loaded; -1 when none is pending
    private var restoredPagerPosition = -1

    override fun showEvent(event: Presenter.Event): Nothing {
        unreachable()
    }

    override fun renderState(viewState: UserMixedBooksListPresenter.ViewState) {
        // Checks run in priority order: loading hides any error or content, and an error hides
        // content. A state with no items and no error only hides the loader.
        when {
            viewState.isLoading -> loaderView.showLoading()
            viewState.error != null -> loaderView.showError(viewState.error)
            viewState.hasItems -> {
                loaderView.showContent()
                adapter.booksPage = viewState.books
                adapter.audiobooksPage = viewState.audiobooks
                adapter.comicbooksPage = viewState.comicbooks
                adapter.notifyDataSetChanged()
                // The restored position is applied once and then reset to -1, so later renders
                // keep whatever tab the user has chosen.
                if (restoredPagerPosition != -1) {
                    viewPager.currentItem = restoredPagerPosition
                    restoredPagerPosition = -1
                }
                // Tracking here covers the first display, which does not raise onPageSelected.
                trackSelectedPage(viewPager.currentItem)
            }
            else -> loaderView.hideLoading()
        }
    }

    private fun trackSelectedPage(pos: Int) {
        // getOrNull returns early when the position has no entry, for example while items is still
        // empty.
        when (adapter.items.getOrNull(pos) ?: return) {
            ItemType.BOOKS -> trackUserBooks()
            ItemType.AUDIOBOOKS -> trackUserAudiobooks()
            ItemType.COMICBOOKS -> trackUserComics()
        }
    }

    private enum class ItemType {
        BOOKS,
        AUDIOBOOKS,
        COMICBOOKS
    }

    /**
     * This is an inner class so getItem can read the presenter's login and subset when it builds
     * each fragment.
     */
    private inner class Adapter(
            fm: FragmentManager,
            private val titles: Array<String>
    ) : FragmentStatePagerAdapter(fm) {

        var booksPage: PagedList<Book>? = null
        var audiobooksPage: PagedList<Audiobook>? = null
        var comicbooksPage: PagedList<Comicbook>? = null
        /**
         * Maps pager positions to content kinds. Only notifyDataSetChanged rebuilds it, so
         * getCount, getPageTitle and getItem all follow the pages as they were at the last notify.
         */
        var items: List<ItemType> = listOf()

        override fun getPageTitle(position: Int) = when (items[position]) {
            ItemType.BOOKS -> titles[0]
            ItemType.AUDIOBOOKS -> titles[1]
            ItemType.COMICBOOKS -> titles[2]
        }

        override fun getCount() = items.size

        /**
         * Each fragment gets repository params that name the user list, login and subset, plus the
         * page already loaded for its kind.
         */
        override fun getItem(position: Int): Fragment = when (items[position]) {
            ItemType.BOOKS ->
                BooksListFragment.Builder()
                        .withParams(BookRepository.Params(
                                BookRepository.ListKind.USER,
                                login = presenter.login,
                                subset = presenter.subset.forBooks))
                        .withBooks(booksPage)
                        .build()

            ItemType.AUDIOBOOKS ->
                AudiobooksListFragment.Builder()
                        .withParams(AudiobookRepository.Params(
                                AudiobookRepository.ListKind.USER,
                                presenter.subset.forAudiobooks,
                                login = presenter.login))
                        .withAudiobooks(audiobooksPage)
                        .build()

            ItemType.COMICBOOKS ->
                ComicbooksListFragment.Builder()
                        .withParams(ComicbookRepository.Params(
                                ComicbookRepository.ListKind.USER,
                                subset = presenter.subset.forComicbooks,
                                login = presenter.login))
                        .withComicbooks(comicbooksPage)
                        .build()
        }

        /**
         * items is rebuilt before super.notifyDataSetChanged so the pager and the observer see the
         * new count. For example, books empty, audiobooks with entries and comics null give
         * [AUDIOBOOKS].
         */
        override fun notifyDataSetChanged() {
            // Only non-empty lists get a tab
            items = listOfNotNull(
                    if (booksPage?.isEmpty() == false) ItemType.BOOKS else null,
                    if (audiobooksPage?.isEmpty() == false) ItemType.AUDIOBOOKS else null,
                    if (comicbooksPage?.isEmpty() == false) ItemType.COMICBOOKS else null)
            super.notifyDataSetChanged()
        }
    }

    /**
     * Builds the launch intent under the same "subset" and "login" keys that inject reads. isValid
     * requires a subset and a login that is not empty.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var subset: Subset? = null
        private var login: String? = null

        override fun createIntent(): Intent =
                Intent(context, UserMixedBooksListActivity::class.java)
                        .putExtra("subset", subset)
                        .putExtra("login", login)

        override fun isValid() = subset != null && !login.isNullOrEmpty()

        fun setSubset(subset: Subset?): IntentBuilder {
            this.subset = subset
            return this
        }

        fun setLogin(login: String?): IntentBuilder {
            this.login = login
            return this
        }
    }

    companion object {
        /**
         * Maps each subset to the id sent with tracking events. IN_PROGRESS, PENDING and ADDED
         * share one id.
         */
        private val Subset.screenId: String
            get() = when (this) {
                Subset.IN_PROGRESS, Subset.PENDING, Subset.ADDED -> "not_finished"
                Subset.FINISHED -> "finished"
                Subset.ALL -> "all"
            }

        /**
         * Maps each subset to the toolbar title resource passed to setToolbarTitleRes. The three
         * not-finished subsets share one title.
         */
        private val Subset.toolbarTitle: Int
            get() = when (this) {
                Subset.IN_PROGRESS, Subset.PENDING, Subset.ADDED -> R.string.subset_not_finished
                Subset.FINISHED -> R.string.subset_finished
                Subset.ALL -> R.string.subset_my_books
                else -> 0
            }

    }

}
