/*
 * Supplies the pages of a search ViewPager as fragments: an overview tab plus tabs for books,
 * audiobooks and comicbooks. The page list lives in itemTypes, which updateAvailability rebuilds
 * from the audio and comics flags, while searchResult decides the page count and which fragment
 * each page gets. Changing either calls notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE every page fragment is then rebuilt. updateAvailability must run before a
 * non-empty result is shown, since the overview tab asserts both flags are non-null. Header and
 * scroll callbacks are attached in instantiateItem and removed in destroyItem.
 */
package com.lanvivan.app.adapters

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.EmptySearchPlaceholderFragment
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.SearchCommonTabFragment
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import kotlin.properties.Delegates

class SearchBookPagerAdapter(
    fm: FragmentManager,
    private val resources: Resources,
    private val listener: InitialSearchResultProvider,
) : FragmentStatePagerAdapter(fm) {

    enum class ItemType {
        MAIN,
        BOOKS,
        AUDIOBOOKS,
        COMICBOOKS
    }

    /**
     * Compared with equals, so assigning an equal result does not rebuild the pages.
     */
    var searchResult: SearchResult? by Delegates.observable<SearchResult?>(null) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the tab type matching a header tapped inside the overview fragment.
     */
    var itemTypeListener: ((ItemType) -> Unit)? = null
    var userQuery: String? = null
    var searchQuery: String? = null
    var bookshelf: Bookshelf? = null
    var scrollListener: RecyclerView.OnScrollListener? = null
    var sortMode: Int = 0

    /**
     * Null until the first updateAvailability call, which makes that first call always rebuild
     * itemTypes.
     */
    private var audioAvailable: Boolean? = null
    private var comicsAvailable: Boolean? = null

    /**
     * Header types without a matching tab return null, and such clicks are ignored in
     * instantiateItem.
     */
    private fun toItemType(headerType: SearchCommonTabAdapter.HeaderType) = when (headerType) {
        SearchCommonTabAdapter.HeaderType.BOOKS -> ItemType.BOOKS
        SearchCommonTabAdapter.HeaderType.AUDIOBOOKS -> ItemType.AUDIOBOOKS
        SearchCommonTabAdapter.HeaderType.COMICBOOKS -> ItemType.COMICBOOKS
        else -> null
    }

    /**
     * Runs for each page the pager instantiates, whether getItem just built the fragment or an
     * existing one is returned, so the current callbacks are attached in both cases.
     */
    override fun instantiateItem(container: ViewGroup, position: Int) =
        super.instantiateItem(container, position).also { fragment ->
            if (fragment is SearchCommonTabFragment) {
                fragment.setHeaderClickListener { headerType ->
                    (headerType?.let { toItemType(it) })?.let { itemType ->
                        itemTypeListener?.invoke(itemType)
                    }
                }
                fragment.setScrollListener(scrollListener)
            }
        }

    /**
     * Clears the callbacks first so the removed fragment no longer calls into this adapter.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is SearchCommonTabFragment) {
            `object`.setHeaderClickListener(null)
            `object`.setScrollListener(null)
        }
        super.destroyItem(container, position, `object`)
    }

    private fun createEmptyMessageFragment(): Fragment {
        return EmptySearchPlaceholderFragment.Builder()
            .setHeaderHeight(sortMode)
            .setMessageRes(R.string.search_result_empty)
            .build()
    }

    private fun createEmptyIconFragment(): Fragment {
        return EmptySearchPlaceholderFragment.Builder()
            .setHeaderHeight(sortMode)
            .setIconRes(R.drawable.ic_search_not_found)
            .build()
    }

    private fun createAudiobooksFragment(): Fragment {
        // A null or empty searchQuery lists the user's ADDED audiobooks for userQuery, seeded with
        // the audiobooks already in searchResult; otherwise the fragment searches for searchQuery
        // with no preloaded items.
        return searchQuery.let {
            when {
                it.isNullOrEmpty() -> {
                    AudiobooksListFragment.Builder()
                        .withParams(AudiobookRepository.Params(kind = AudiobookRepository.ListKind.USER, subset = AudiobookRepository.Subset.ADDED, login = userQuery))
                        .withBookshelfUuid(bookshelf?.uuid)
                        .withHeaderHeight(sortMode)
                        .withAudiobooks(searchResult?.audiobooks)
                        .build(listener)
                        .apply { setScrollListener(scrollListener) }
                }
                else -> AudiobooksListFragment.Builder()
                    .withParams(AudiobookRepository.Params(kind = AudiobookRepository.ListKind.SEARCH, query = searchQuery))
                    .withBookshelfUuid(bookshelf?.uuid)
                    .withHeaderHeight(sortMode)
                    .build(listener)
                    .apply { setScrollListener(scrollListener) }
            }
        }
    }

    /**
     * Same split as createAudiobooksFragment, applied to books.
     */
    private fun createBooksFragment(): Fragment {
        return searchQuery.let {
            when {
                it.isNullOrEmpty() -> {
                    BooksListFragment.Builder()
                            .withParams(BookRepository.Params(kind = BookRepository.ListKind.USER, subset = BookRepository.Subset.ADDED, login = userQuery))
                            .withBookshelfUuid(bookshelf?.uuid)
                            .withHeaderHeight(sortMode)
                            .withBooks(searchResult?.books)
                            .build(listener)
                            .apply { setScrollListener(scrollListener) }
                }
                else -> BooksListFragment.Builder()
                        .withParams(BookRepository.Params(kind = BookRepository.ListKind.SEARCH, query = searchQuery))
                        .withBookshelfUuid(bookshelf?.uuid)
                        .withHeaderHeight(sortMode)
                        .build(listener)
                        .apply { setScrollListener(scrollListener) }
            }
        }
    }

    /**
     * Same split again for comicbooks; here the query goes into the searchQuery parameter.
     */
    private fun createComicbooksFragment(): Fragment {
        return searchQuery.let {
            when {
                it.isNullOrEmpty() -> {
                    ComicbooksListFragment.Builder()
                        .withParams(ComicbookRepository.Params(kind = ComicbookRepository.ListKind.USER, subset = ComicbookRepository.Subset.ADDED, login = userQuery))
                        .withHeaderHeight(sortMode)
                        .withBookshelfUuid(bookshelf?.uuid)
                        .withComicbooks(searchResult?.comicbooks)
                        .build(listener)
                        .apply { setScrollListener(scrollListener) }
                }
                else -> ComicbooksListFragment.Builder()
                    .withParams(ComicbookRepository.Params(kind = ComicbookRepository.ListKind.SEARCH, searchQuery = searchQuery))
                    .withBookshelfUuid(bookshelf?.uuid)
                    .withHeaderHeight(sortMode)
                    .build(listener)
                    .apply { setScrollListener(scrollListener) }
            }
        }
    }

    /**
     * Throws on the non-null assertions if updateAvailability has not been called yet.
     */
    private fun createCommonTabFragment(): Fragment {
        return SearchCommonTabFragment.Builder()
            .withType(SearchCommonTabFragment.Type.LOCAL_SEARCH)
            .withHeaderHeight(sortMode)
            .withAudioAvailable(audioAvailable!!)
            .withComicsAvailable(comicsAvailable!!)
            .withBookshelf(bookshelf)
            .build(listener)
    }

    /**
     * A null result gives 0 pages and an empty one gives a single page; otherwise there is one
     * page per itemTypes entry, e.g. 3 with audio on and comics off.
     */
    override fun getCount(): Int = searchResult?.let {
        when {
            it.isEmpty() -> 1
            else -> itemTypes.size
        }
    } ?: 0

    override fun getItem(position: Int): Fragment {
        // The pager only requests pages while getCount is above 0, which requires a non-null
        // searchResult.
        val searchResult = searchResult!!
        // With an empty result the single page 0 maps to MAIN, or to null if itemTypes is still
        // empty, and both paths yield the empty message fragment.
        return when (getItemType(position)) {
            ItemType.MAIN -> when {
                searchResult.isEmpty() -> createEmptyMessageFragment()
                else -> createCommonTabFragment()
            }
            // A tab whose own list is empty gets the icon placeholder instead of a list fragment.
            ItemType.BOOKS -> when {
                searchResult.books.isEmpty() -> createEmptyIconFragment()
                else -> createBooksFragment()
            }
            ItemType.AUDIOBOOKS -> when {
                searchResult.audiobooks.isEmpty() -> createEmptyIconFragment()
                else -> createAudiobooksFragment()
            }
            ItemType.COMICBOOKS -> when {
                searchResult.comicbooks.isEmpty() -> createEmptyIconFragment()
                else -> createComicbooksFragment()
            }
            else -> createEmptyMessageFragment() // not supported
        }
    }

    private fun getItemType(position: Int): ItemType? {
        return itemTypes.getOrNull(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val result = searchResult!!
        return when (getItemType(position)) {
            ItemType.MAIN -> resources.getString(R.string.search_header_main)
            // Each tab title has that list's total formatted into the string resource.
            ItemType.BOOKS -> resources.getString(R.string.search_header_books, result.books.total.toString())
            ItemType.AUDIOBOOKS -> resources.getString(R.string.search_header_audiobooks, result.audiobooks.total.toString())
            ItemType.COMICBOOKS -> resources.getString(R.string.search_header_comicbooks, result.comicbooks.total.toString())
            else -> null
        }
    }

    /**
     * Order is the tab order; getItem, getPageTitle and indexOfItemType all index into it by
     * position.
     */
    private val itemTypes = mutableListOf<ItemType>()

    /**
     * Returns -1 for a type not shown, e.g. COMICBOOKS when comics are unavailable.
     */
    fun indexOfItemType(type: ItemType) = itemTypes.indexOf(type)

    fun getItemTypes() = itemTypes

    /**
     * Page positions shift when tabs are added or removed, so every page is dropped and recreated
     * on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * MAIN and BOOKS are always added, then AUDIOBOOKS and COMICBOOKS when enabled, e.g. (true,
     * false) gives [MAIN, BOOKS, AUDIOBOOKS]; unchanged flags leave the pages untouched, and this
     * is returned for chaining.
     */
    fun updateAvailability(isAudioAvailable: Boolean, isComicsAvailable: Boolean): SearchBookPagerAdapter {
        if (this.audioAvailable != isAudioAvailable || this.comicsAvailable != isComicsAvailable) {
            this.audioAvailable = isAudioAvailable
            this.comicsAvailable = isComicsAvailable
            itemTypes.clear()
            itemTypes.add(ItemType.MAIN)
            itemTypes.add(ItemType.BOOKS)
            if (isAudioAvailable) {
                itemTypes.add(ItemType.AUDIOBOOKS)
            }
            if (isComicsAvailable) {
                itemTypes.add(ItemType.COMICBOOKS)
            }
            notifyDataSetChanged()
        }
        return this
    }
}
