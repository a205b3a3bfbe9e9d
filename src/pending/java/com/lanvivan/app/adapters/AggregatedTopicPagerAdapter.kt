package com.lanvivan.app.adapters

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.BookshelfListFragment
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.R
import com.lanvivan.app.topics.AggregatedTopicFragment
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository

/**
 * The pages of a topic: the common page with every kind at once, then one list for each kind the
 * topic holds. There are no pages until the topic is set.
 */
class AggregatedTopicPagerAdapter(
    fragmentManager: FragmentManager,
    private val resources: Resources
) : FragmentStatePagerAdapter(fragmentManager) {

    enum class ItemType(@StringRes val titleRes: Int) {
        COMMON(R.string.topic_tab_common),
        BOOKS(R.string.topic_tab_books),
        AUDIOBOOKS(R.string.topic_tab_audiobooks),
        COMICBOOKS(R.string.topic_tab_comicbooks),
        BOOKSHELVES(R.string.topic_tab_bookshelves)
    }

    private var onPagesChanged: ((List<ItemType>) -> Unit)? = null
    private var onItemTypeClick: ((ItemType) -> Unit)? = null

    var pages: List<ItemType>? = null
        private set

    var commonTopic: CommonTopic? = null
        set(value) {
            field = value
            val newPages = value?.let { topic ->
                listOf(ItemType.COMMON) + listOf(
                    ItemType.BOOKS to topic.books, ItemType.AUDIOBOOKS to topic.audiobooks,
                    ItemType.COMICBOOKS to topic.comicbooks, ItemType.BOOKSHELVES to topic.bookshelves
                ).filter { it.second.isNotEmpty() }.map { it.first }
            }
            if (newPages != pages) {
                pages = newPages
                notifyDataSetChanged()
                newPages?.let { onPagesChanged?.invoke(it) }
            }
        }

    fun setOnPagesChanged(listener: (List<ItemType>) -> Unit) {
        onPagesChanged = listener
    }

    fun setOnItemTypeClick(listener: (ItemType) -> Unit) {
        onItemTypeClick = listener
    }

    fun pageTypesCount(): Int = ItemType.values().size

    /** -1 when the topic has no page of that type. */
    fun positionOf(itemType: ItemType): Int = pages?.indexOf(itemType) ?: -1

    fun itemTypeAt(position: Int): ItemType? = pages?.getOrNull(position)

    override fun getCount(): Int = pages?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence? = itemTypeAt(position)?.let { resources.getString(it.titleRes) }

    override fun getItem(position: Int): Fragment {
        val uuid = commonTopic!!.topicUuid
        return when (itemTypeAt(position)!!) {
            ItemType.COMMON -> AggregatedTopicFragment.Builder().setCommonTopic(commonTopic).build()
            ItemType.BOOKS -> BooksListFragment.Builder()
                .withParams(BookRepository.Params(BookRepository.ListKind.TOPIC, topicUuid = uuid)).build()
            ItemType.AUDIOBOOKS -> AudiobooksListFragment.Builder()
                .withParams(AudiobookRepository.Params(AudiobookRepository.ListKind.TOPIC, topicUuid = uuid)).build()
            ItemType.COMICBOOKS -> ComicbooksListFragment.Builder()
                .withParams(ComicbookRepository.Params(ComicbookRepository.ListKind.TOPIC, topicUuid = uuid)).build()
            ItemType.BOOKSHELVES -> BookshelfListFragment.Builder()
                .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.TOPIC, topicUuid = uuid)).build()
        }
    }

    /**
     * The common page may be one restored from saved state, so its header clicks are joined here
     * on every instantiation: a header opens the page of its kind.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragment ->
            (fragment as? AggregatedTopicFragment)?.headerClickListener = { header ->
                onItemTypeClick?.invoke(ItemType.valueOf(header.name))
            }
        }

    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
