/*
 * Supplies the fragments and tab titles for a search results pager, with one page per result
 * category plus an optional combined tab. configureTabs builds the ordered itemTypes list from the
 * main/audio/comics flags, and getCount, getItem, getPageTitle and the analytics helpers all turn
 * a position into a category through that list. Changing either the flags or searchResult calls
 * notifyDataSetChanged, and getItemPosition returns POSITION_NONE, so the pager rebuilds its pages
 * each time. configureTabs must run before a MAIN page is created, because createCommonTabFragment
 * unwraps the audio and comics flags with !!. pageLimit and scrollListener are read when a page is
 * created, so they should be set before the pager asks for pages.
 */
package com.lanvivan.app.adapters

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.analytics.Analytics
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.BookshelfListFragment
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.EmptySearchPlaceholderFragment
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.R
import com.lanvivan.app.SearchAuthorsFragment
import com.lanvivan.app.SearchCommonTabFragment
import com.lanvivan.app.series.SeriesListFragment
import com.lanvivan.app.users.UsersListFragment
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.repository.UserRepository
import kotlin.properties.Delegates

class SearchPagerAdapter(
    fragmentManager: FragmentManager,
    private val resources: Resources,
    private val listener: InitialSearchResultProvider
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The observer compares with equals, so assigning a result equal to the current one triggers
     * no refresh, while any different value, including null, refreshes every page.
     */
    var searchResult: SearchResult? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the category of the header tapped in the combined tab. The lambda set in
     * instantiateItem reads this property at click time, so replacing it affects pages that are
     * already shown.
     */
    var headerClickListener: ((ItemType) -> Unit)? = null
    /**
     * Handed to each list fragment when it is built, and to the combined tab in instantiateItem.
     * Pages already built keep the listener they were given.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Passed as the header height to every page built afterwards.
     */
    var pageLimit: Int = 0

    /**
     * These stay null until the first configureTabs call, so that first call never matches the
     * unchanged-flags early return.
     */
    private var mainTabNeeded: Boolean? = null
    private var audioAvailable: Boolean? = null
    private var comicsAvailable: Boolean? = null

    /**
     * Position i in the pager shows itemTypes[i], so the order of this list is the tab order.
     */
    val itemTypes: MutableList<ItemType> = arrayListOf()

    enum class ItemType {
        MAIN,
        BOOKS,
        AUDIOBOOKS,
        COMICBOOKS,
        SERIES,
        AUTHORS,
        BOOKSHELVES,
        USERS
    }

    private fun headerToItemType(type: SearchCommonTabAdapter.HeaderType) = when (type) {
        SearchCommonTabAdapter.HeaderType.BOOKS -> ItemType.BOOKS
        SearchCommonTabAdapter.HeaderType.AUDIOBOOKS -> ItemType.AUDIOBOOKS
        SearchCommonTabAdapter.HeaderType.COMICBOOKS -> ItemType.COMICBOOKS
        SearchCommonTabAdapter.HeaderType.USERS -> ItemType.USERS
        SearchCommonTabAdapter.HeaderType.BOOKSHELVES -> ItemType.BOOKSHELVES
        SearchCommonTabAdapter.HeaderType.SERIES -> ItemType.SERIES
        SearchCommonTabAdapter.HeaderType.AUTHORS -> ItemType.AUTHORS
    }

    /**
     * Only the combined tab has its listeners cleared here, so a destroyed instance no longer
     * calls into this adapter. Other fragment types keep the listeners they were built with.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is SearchCommonTabFragment) {
            `object`.setHeaderClickListener(null)
            `object`.setScrollListener(null)
        }

        super.destroyItem(container, position, `object`)
    }

    /**
     * A null result shows no pages. An empty result shows one page, built from itemTypes[0].
     * Otherwise each configured type gets a page; for example, main=true, audio=false, comics=true
     * gives MAIN, BOOKS, COMICBOOKS, SERIES, AUTHORS, BOOKSHELVES and USERS, a count of 7.
     */
    override fun getCount(): Int {
        return when {
            searchResult == null -> 0
            searchResult!!.isEmpty() -> 1
            else -> itemTypes.size
        }
    }

    /**
     * Icon placeholder used when one category is empty but the search as a whole is not.
     */
    private fun createEmptyIconFragment() =
        EmptySearchPlaceholderFragment.Builder()
            .setHeaderHeight(pageLimit)
            .setIconRes(R.drawable.empty_search)
            .build()

    /**
     * Text placeholder used when the whole result is empty and the first page is MAIN, and also
     * for positions that have no configured type.
     */
    private fun createEmptyTextFragment() =
        EmptySearchPlaceholderFragment.Builder()
            .setHeaderHeight(pageLimit)
            .setMessageRes(R.string.search_screen_no_result_nothing_found)
            .build()

    /**
     * Throws if configureTabs has not set the availability flags yet.
     */
    private fun createCommonTabFragment() =
        SearchCommonTabFragment.Builder()
            .setHeaderHeight(pageLimit)
            .setAudioAvailable(audioAvailable!!)
            .setComicsAvailable(comicsAvailable!!)
            .build(listener)

    /**
     * Each list fragment gets SEARCH params carrying the query stored in its own section's meta,
     * not a query held by this adapter.
     */
    private fun createBooksListFragment() =
        BooksListFragment.Builder()
            .withParams(
                BookRepository.Params(
                    BookRepository.ListKind.SEARCH,
                    query = searchResult!!.books.meta.query
                )
            )
            .withHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    private fun createAudiobooksListFragment() =
        AudiobooksListFragment.Builder()
            .withParams(
                AudiobookRepository.Params(
                    AudiobookRepository.ListKind.SEARCH,
                    query = searchResult!!.audiobooks.meta.query
                )
            )
            .withHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    private fun createComicbooksListFragment() =
        ComicbooksListFragment.Builder()
            .withParams(
                ComicbookRepository.Params(
                    ComicbookRepository.ListKind.SEARCH,
                    searchQuery = searchResult!!.comicbooks.meta.query
                )
            )
            .withHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    /**
     * Unlike the other lists, the authors fragment gets no params from this adapter.
     */
    private fun createAuthorsFragment() =
        SearchAuthorsFragment.Builder()
            .setHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    /**
     * This builder takes no listener, and the scroll listener is assigned through a property
     * rather than a setter.
     */
    private fun createBookshelfListFragment() =
        BookshelfListFragment.Builder()
            .setParams(
                BookshelfRepository.Params(
                    BookshelfRepository.ListKind.SEARCH,
                    searchQuery = searchResult!!.bookshelves.meta.query
                )
            )
            .setHeaderHeight(pageLimit)
            .build()
            .also { it.scrollListener = scrollListener }

    private fun createSeriesListFragment() =
        SeriesListFragment.Builder()
            .setParams(
                params = SeriesRepository.Params(
                    SeriesRepository.ListKind.SEARCH,
                    searchQuery = searchResult!!.series.meta.query
                )
            )
            .setHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    private fun createUsersListFragment() =
        UsersListFragment.Builder()
            .setParams(
                params = UserRepository.Params(
                    UserRepository.ListKind.SEARCH,
                    query = searchResult!!.users.meta.query
                )
            )
            .setHeaderHeight(pageLimit)
            .build(listener)
            .also { it.setScrollListener(scrollListener) }

    /**
     * getItem is only reached when getCount is above zero, and that needs a non-null result, so
     * the !! holds in that flow. Each category falls back to the icon placeholder when its own
     * section is empty.
     */
    override fun getItem(position: Int): Fragment {
        val result = searchResult!!
        val type = getItemType(position)

        when (type) {
            ItemType.MAIN -> return when {
                result.isEmpty() -> createEmptyTextFragment()
                else -> createCommonTabFragment()
            }

            ItemType.BOOKS -> return when {
                result.books.isEmpty() -> createEmptyIconFragment()
                else -> createBooksListFragment()
            }

            ItemType.AUDIOBOOKS -> return when {
                result.audiobooks.isEmpty() -> createEmptyIconFragment()
                else -> createAudiobooksListFragment()
            }

            ItemType.COMICBOOKS -> return when {
                result.comicbooks.isEmpty() -> createEmptyIconFragment()
                else -> createComicbooksListFragment()
            }

            ItemType.SERIES -> return when {
                result.series.isEmpty() -> createEmptyIconFragment()
                else -> createSeriesListFragment()
            }

            ItemType.AUTHORS -> return when {
                result.authors.isEmpty() -> createEmptyIconFragment()
                else -> createAuthorsFragment()
            }

            ItemType.BOOKSHELVES -> return when {
                result.bookshelves.isEmpty() -> createEmptyIconFragment()
                else -> createBookshelfListFragment()
            }

            ItemType.USERS -> return when {
                result.users.isEmpty() -> createEmptyIconFragment()
                else -> createUsersListFragment()
            }

            else -> return createEmptyTextFragment()
        }
    }

    /**
     * Category titles embed the section's total as a string, for example a books total of 42
     * formatted into the books tab string. A position with no type gets a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val result = searchResult!!
        val type = getItemType(position)

        when (type) {
            ItemType.MAIN ->
                return resources.getString(R.string.search_screen_results_common_tab)

            ItemType.BOOKS ->
                return resources.getString(
                    R.string.search_screen_results_books_tab,
                    result.books.total.toString()
                )

            ItemType.AUDIOBOOKS ->
                return resources.getString(
                    R.string.search_screen_results_audiobooks_tab,
                    result.audiobooks.total.toString()
                )

            ItemType.COMICBOOKS ->
                return resources.getString(
                    R.string.search_screen_results_comicbooks_tab,
                    result.comicbooks.total.toString()
                )

            ItemType.SERIES ->
                return resources.getString(
                    R.string.search_screen_results_series_tab,
                    result.series.total.toString()
                )

            ItemType.AUTHORS ->
                return resources.getString(
                    R.string.search_screen_results_authors_tab,
                    result.authors.total.toString()
                )

            ItemType.BOOKSHELVES ->
                return resources.getString(
                    R.string.search_screen_results_bookshelves_tab,
                    result.bookshelves.total.toString()
                )

            ItemType.USERS ->
                return resources.getString(
                    R.string.search_screen_results_users_tab,
                    result.users.total.toString()
                )

            else -> return null
        }
    }

    /**
     * FragmentStatePagerAdapter may return a fragment it already holds instead of calling getItem.
     * Attaching the listeners here therefore covers both new and reused combined-tab fragments.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)

        if (fragment is SearchCommonTabFragment) {
            // The tapped header type is mapped onto ItemType so the caller can look up the page
            // with indexOfItemType.
            fragment.setHeaderClickListener { headerType ->
                headerClickListener?.invoke(headerToItemType(headerType))
            }

            fragment.setScrollListener(scrollListener)
        }

        return fragment
    }

    /**
     * Every page is reported as changed, so after notifyDataSetChanged the pager destroys and
     * rebuilds each page from the current flags and result.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    /**
     * Returns -1 when the type is not configured, for example AUDIOBOOKS when audio is false.
     */
    fun indexOfItemType(itemType: ItemType): Int {
        return itemTypes.indexOf(itemType)
    }

    /**
     * Returns null for any out-of-range position, including every position before configureTabs
     * has filled the list.
     */
    fun getItemType(position: Int): ItemType? = itemTypes.getOrNull(position)

    /**
     * Configures tabs and returns itself
     */
    fun configureTabs(main: Boolean, audio: Boolean, comics: Boolean): SearchPagerAdapter {

        // Unchanged flags return early and skip both the rebuild and notifyDataSetChanged.
        if (mainTabNeeded == main &&
            audioAvailable == audio &&
            comicsAvailable == comics
        ) {
            return this
        }

        mainTabNeeded = main
        audioAvailable = audio
        comicsAvailable = comics

        // The list is rebuilt in a fixed order: MAIN if requested, then BOOKS always, then
        // AUDIOBOOKS if audio, then COMICBOOKS with SERIES if comics, then AUTHORS, BOOKSHELVES
        // and USERS. For example, main=false, audio=true, comics=false puts BOOKS at 0, AUDIOBOOKS
        // at 1, AUTHORS at 2, BOOKSHELVES at 3 and USERS at 4.
        itemTypes.clear()

        if (main)
            itemTypes.add(ItemType.MAIN)

        itemTypes.add(ItemType.BOOKS)

        if (audio)
            itemTypes.add(ItemType.AUDIOBOOKS)

        // SERIES is added only together with comics, so its tab exists only when comics are
        // available.
        if (comics) {
            itemTypes.add(ItemType.COMICBOOKS)
            itemTypes.add(ItemType.SERIES)
        }

        itemTypes.add(ItemType.AUTHORS)
        itemTypes.add(ItemType.BOOKSHELVES)
        itemTypes.add(ItemType.USERS)

        // Positions may have shifted, so the pager must refresh its count and pages.
        notifyDataSetChanged()

        return this
    }

    /**
     * Both MAIN and a position with no type map to ALL.
     */
    fun getSearchSection(position: Int): Analytics.SearchSection =
        when (getItemType(position)) {
            ItemType.BOOKS -> Analytics.SearchSection.BOOKS
            ItemType.AUDIOBOOKS -> Analytics.SearchSection.AUDIOBOOKS
            ItemType.COMICBOOKS -> Analytics.SearchSection.COMICBOOKS
            ItemType.SERIES -> Analytics.SearchSection.SERIES
            ItemType.AUTHORS -> Analytics.SearchSection.AUTHORS
            ItemType.BOOKSHELVES -> Analytics.SearchSection.SHELVES
            ItemType.USERS -> Analytics.SearchSection.USERS

            else -> Analytics.SearchSection.ALL
        }

    /**
     * With no result the answer is TRUE. Books, audiobooks and comicbooks also pass hasMore, while
     * the other sections use emptiness alone, and a null from either helper falls back to TRUE.
     */
    fun getSearchIsEmpty(position: Int): Analytics.SearchIsEmpty {
        val result = searchResult ?: return Analytics.SearchIsEmpty.TRUE
        val section = getSearchSection(position)

        return when (section) {
            Analytics.SearchSection.BOOKS -> Analytics.SearchIsEmpty.fromEmptyAndHasMore(
                result.books.isEmpty(),
                result.books.hasMore
            )
            Analytics.SearchSection.AUDIOBOOKS -> Analytics.SearchIsEmpty.fromEmptyAndHasMore(
                result.audiobooks.isEmpty(),
                result.audiobooks.hasMore
            )
            Analytics.SearchSection.COMICBOOKS -> Analytics.SearchIsEmpty.fromEmptyAndHasMore(
                result.comicbooks.isEmpty(),
                result.comicbooks.hasMore
            )
            Analytics.SearchSection.SERIES -> Analytics.SearchIsEmpty.fromEmpty(
                result.series.isEmpty()
            )
            Analytics.SearchSection.AUTHORS -> Analytics.SearchIsEmpty.fromEmpty(
                result.authors.isEmpty()
            )
            Analytics.SearchSection.SHELVES -> Analytics.SearchIsEmpty.fromEmpty(
                result.bookshelves.isEmpty()
            )
            Analytics.SearchSection.USERS -> Analytics.SearchIsEmpty.fromEmpty(
                result.users.isEmpty()
            )

            // The combined tab reports whether the whole result is empty.
            Analytics.SearchSection.ALL -> Analytics.SearchIsEmpty.fromEmpty(result.isEmpty())
        } ?: Analytics.SearchIsEmpty.TRUE
    }


}
