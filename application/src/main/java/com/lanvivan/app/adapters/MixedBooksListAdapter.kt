/*
 * Adapts a list of mixed IBook items (audiobooks, books, comic books) for a RecyclerView, showing
 * each as a cover tile in grid mode or a card row in list mode. getDataViewType picks one of six
 * view-type ids from the item's class and isGrid, then onCreateViewHolder builds the matching
 * view. onBindViewHolder looks the item up again by position to fill that view. The listener and
 * hideAddItem flag set here are shared by every card and tile, and any change to items or isGrid
 * rebinds the whole list.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.AudiobookListItem
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardAudiobookListItem
import com.lanvivan.app.views.CardBookListItem
import com.lanvivan.app.views.CardComicbookListItem
import com.lanvivan.app.views.ComicbookListItem
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import kotlin.properties.Delegates

class MixedBooksListAdapter : ListAdapter() {
    private var listener: BookItemListener? = null
    /**
     * Only a real change triggers a rebind, which is needed because every item's view type depends
     * on this flag.
     */
    var isGrid by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }
    private var hideAddItem = false
    private var items: List<IBook> = listOf()
    private var onItemBound: ((IBook) -> Unit)? = null

    /**
     * An index outside the list, or an item of none of the three classes, gets
     * UNKNOWN_BOOK_LIST_TYPE. If an item matched more than one class, the first branch would win.
     */
    override fun getDataViewType(position: Int): Int = when (items.getOrNull(position)) {
        is Audiobook -> if (isGrid) AUDIO_BOOK_GRID_TYPE else AUDIO_BOOK_LIST_TYPE
        is Book -> if (isGrid) BOOK_GRID_TYPE else BOOK_LIST_TYPE
        is Comicbook -> if (isGrid) COMIC_BOOK_GRID_TYPE else COMIC_BOOK_LIST_TYPE
        else -> UNKNOWN_BOOK_LIST_TYPE
    }

    override fun getDataCount(): Int = items.size

    /**
     * Replaces the whole list with no diffing, so every visible row is rebound.
     */
    fun setItems(value: List<IBook>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * Only book list rows call this callback; grid tiles, audiobook rows and comic rows do not.
     */
    fun setOnItemBound(listener: ((IBook) -> Unit)?) {
        onItemBound = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        AUDIO_BOOK_GRID_TYPE,
        BOOK_GRID_TYPE,
        COMIC_BOOK_GRID_TYPE -> {
            val view = MetaCover(parent.context)
            val padding = parent.context.resources.getDimensionPixelOffset(R.dimen.book_grid_padding)
            // Bottom padding is zero, so tiles are padded only on the top and sides.
            view.setPadding(padding, padding, padding, 0)
            MetaCover.ViewHolder(view)
        }
        BOOK_LIST_TYPE -> {
            BookListItem.ViewHolder(CardBookListItem(parent.context).apply {
                // The listener is copied into the card when it is created, so cards made before a
                // later setListener keep the old one.
                listener = this@MixedBooksListAdapter.listener
            })
        }
        AUDIO_BOOK_LIST_TYPE -> {
            AudiobookListItem.ViewHolder(CardAudiobookListItem(parent.context).apply {
                listener = this@MixedBooksListAdapter.listener
            })
        }
        COMIC_BOOK_LIST_TYPE -> {
            ComicbookListItem.ViewHolder(CardComicbookListItem(parent.context).apply {
                listener = this@MixedBooksListAdapter.listener
            })
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Uses holder.adapterPosition rather than position. getOrNull turns an index of -1 or one
        // past the end into null, so no binding happens.
        when (holder.itemViewType) {
            AUDIO_BOOK_GRID_TYPE,
            BOOK_GRID_TYPE,
            COMIC_BOOK_GRID_TYPE -> items.getOrNull(holder.adapterPosition)?.let {
                (holder.itemView as MetaCover).bind(
                    book = it,
                    adjustType = Cover.AdjustType.WIDTH,
                    showMeta = true
                ).setOnClickListener { view -> onBookClick(it, view) }
            }
            BOOK_LIST_TYPE -> items.getOrNull(holder.adapterPosition)?.let {
                (holder.itemView as BookListItem).bind(
                    it as Book
                ).addNeedToShowFunction { !hideAddItem }
                onItemBound?.invoke(it)
            }
            AUDIO_BOOK_LIST_TYPE -> items.getOrNull(holder.adapterPosition)?.let {
                (holder.itemView as AudiobookListItem).bind(
                    it as Audiobook
                ).addNeedToShowFunc { !hideAddItem }
            }
            COMIC_BOOK_LIST_TYPE -> items.getOrNull(holder.adapterPosition)?.let {
                (holder.itemView as ComicbookListItem).bind(
                    it as Comicbook
                ).addVisibilityCondition { !hideAddItem }
            }
        }
    }

    fun getHideAddItem() = hideAddItem

    fun isPositionValid(position: Int): Boolean {
        // With 3 items, positions 0, 1 and 2 are valid, while -1 and 3 are not.
        return position in 0 until getDataCount()
    }

    fun setHideAddItem(hide: Boolean) {
        // Does not notify the adapter; bound rows see the new value only through their visibility
        // lambdas.
        hideAddItem = hide
    }

    fun setListener(listener: BookItemListener?) {
        this.listener = listener
    }

    private fun onBookClick(book: IBook, view: View) {
        // Reads the listener at click time, so grid tiles always reach the latest listener set.
        listener?.onBookAdd(book)
    }

    companion object {
        /**
         * Each id must differ from the others, because onCreateViewHolder and onBindViewHolder
         * choose the view and cast it by this value alone.
         */
        private const val AUDIO_BOOK_LIST_TYPE = 1
        private const val AUDIO_BOOK_GRID_TYPE = 2
        private const val BOOK_LIST_TYPE = 3
        private const val BOOK_GRID_TYPE = 4
        private const val COMIC_BOOK_LIST_TYPE = 5
        private const val COMIC_BOOK_GRID_TYPE = 6
        private const val UNKNOWN_BOOK_LIST_TYPE = 8002
    }
}
