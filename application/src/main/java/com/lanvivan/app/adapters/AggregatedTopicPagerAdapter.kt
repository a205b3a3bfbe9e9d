/*
 * Turns a topic into pager pages. Setting commonTopic works out the page list, and the pager is
 * notified, and the listener told, only when that list changes. Each page is a fragment built from
 * the topic's uuid. The common page also gets the whole topic, and its header taps are mapped to a
 * page kind, then passed to the click listener.
 */
package com.lanvivan.app.adapters

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BookshelfListFragment
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.R
import com.lanvivan.app.topics.AggregatedTopicFragment
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository

/**
 * The pages of a topic: the common page, then a page for each kind of content that the topic
 * holds. A header of the common page opens its kind's page.
 */
class AggregatedTopicPagerAdapter(
    fragmentManager: FragmentManager,
    private val resources: Resources
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The order here is the order in which pages appear. Header names of the common page must
     * match these names, because valueOf converts between them.
     */
    enum class ItemType(val titleRes: Int) {
        MAIN(R.string.topic_page_main),
        BOOKS(R.string.topic_header_books),
        AUDIOBOOKS(R.string.topic_header_audiobooks),
        COMICBOOKS(R.string.topic_header_comicbooks),
        BOOKSHELVES(R.string.topic_header_bookshelves)
    }

    /** Null until the first topic arrives. */
    var pages: List<ItemType>? = null
        private set

    private var onPagesChanged: ((List<ItemType>) -> Unit)? = null
    private var onItemTypeClick: ((ItemType) -> Unit)? = null

    var commonTopic: CommonTopic? = null
        set(value) {
            field = value
            // MAIN always comes first, then each kind whose list is non-empty, in this fixed
            // order. For example, a topic with only books and bookshelves gives [MAIN, BOOKS,
            // BOOKSHELVES]. A null topic gives null.
            val newPages = value?.let {
                listOf(ItemType.MAIN) + listOf(
                    ItemType.BOOKS to it.books, ItemType.AUDIOBOOKS to it.audiobooks,
                    ItemType.COMICBOOKS to it.comicbooks, ItemType.BOOKSHELVES to it.bookshelves
                ).filter { (_, items) -> items.isNotEmpty() }.map { it.first }
            }
            // Lists compare by content, so a new topic with the same kinds leaves the pager
            // untouched and calls no listener.
            if (newPages != pages) {
                pages = newPages
                notifyDataSetChanged()
                // The listener is not called when the topic becomes null.
                newPages?.let { onPagesChanged?.invoke(it) }
            }
        }

    fun setOnPagesChanged(listener: (List<ItemType>) -> Unit) {
        onPagesChanged = listener
    }

    fun setOnItemTypeClick(listener: (ItemType) -> Unit) {
        onItemTypeClick = listener
    }

    /**
     * Counts every kind (5), whatever the topic holds.
     */
    fun pageTypesCount(): Int = ItemType.values().size

    /**
     * pages must not be null here. While it is null, getCount reports 0, so the pager asks for no
     * item.
     */
    fun itemTypeAt(position: Int): ItemType = pages!![position]

    /** The page of that kind, or the common page when the topic holds none of it. */
    fun positionOf(item: ItemType): Int = pages?.indexOf(item)?.takeIf { it >= 0 } ?: 0

    override fun getCount(): Int = pages?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence = resources.getString(itemTypeAt(position).titleRes)

    override fun getItem(position: Int): Fragment {
        // Null while no topic is set, and then each list is built with a null topicUuid.
        val topicUuid = commonTopic?.topicUuid
        return when (itemTypeAt(position)) {
            ItemType.MAIN -> AggregatedTopicFragment.Builder().setCommonTopic(commonTopic).build().apply {
                // valueOf throws IllegalArgumentException if a header's name matches no ItemType.
                headerClickListener = { header -> onItemTypeClick?.invoke(ItemType.valueOf(header.name)) }
            }
            ItemType.BOOKS -> BooksListFragment.Builder()
                .withParams(BookRepository.Params(BookRepository.ListKind.TOPIC, topicUuid = topicUuid)).build()
            ItemType.AUDIOBOOKS -> AudiobooksListFragment.Builder()
                .withParams(AudiobookRepository.Params(AudiobookRepository.ListKind.TOPIC, topicUuid = topicUuid)).build()
            ItemType.COMICBOOKS -> ComicbooksListFragment.Builder()
                .withParams(ComicbookRepository.Params(ComicbookRepository.ListKind.TOPIC, topicUuid = topicUuid)).build()
            ItemType.BOOKSHELVES -> BookshelfListFragment.Builder()
                .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.TOPIC, topicUuid = topicUuid)).build()
        }
    }

    /** Pages move when the topic changes, so every page is asked for again. */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
