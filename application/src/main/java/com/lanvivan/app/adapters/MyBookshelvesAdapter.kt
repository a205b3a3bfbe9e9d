/*
 * Shows a fixed create-bookshelf entry followed by the user's bookshelves, so the bookshelves sit
 * one adapter position below their list index. The count and view-type methods set up that layout.
 * onCreateViewHolder connects the create entry to starting CreateBookshelfActivity and each
 * bookshelf row to onBookshelfClick. onBindViewHolder subtracts one from the position to find the
 * bookshelf. updateBookshelves diffs the new list against the previous one so only the rows that
 * changed are notified.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.CreateBookshelfActivity
import com.lanvivan.app.bookshelves.view.CreateBookshelfView
import com.lanvivan.app.views.BookshelfListItem
import com.lanvivan.app.views.SimpleBookshelfListItem
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.utils.dispatchUpdatesTo

class MyBookshelvesAdapter : ListAdapter() {

    /**
     * The row listeners read this property when clicked, not when the view is created, so setting
     * it after the rows exist still takes effect; while it is null, clicks on bookshelves do
     * nothing.
     */
    var onBookshelfClick: ((Bookshelf) -> Unit)? = null
    private var bookshelves: List<Bookshelf> = emptyList()

    override fun getDataCount(): Int {
        // The extra one is the create entry, so an empty list still gives a count of 1 and the
        // create entry always shows.
        return bookshelves.size + 1
    }

    override fun getDataViewType(position: Int): Int {
        return when (position) {
            // Position 0 is reserved for the create entry; every later position is a bookshelf.
            0 -> VIEW_TYPE_CREATE
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_CREATE -> {
                val view = holder.itemView as CreateBookshelfView
                view.bindRootClickListener()
            }
            VIEW_TYPE_ITEM -> {
                // Adapter position 3 maps to bookshelves[2]; getOrNull gives null for an
                // out-of-range index, including NO_POSITION (-1) minus one, and the row is then
                // left unbound.
                val item = bookshelves.getOrNull(holder.absoluteAdapterPosition - 1)
                item ?: return
                val view = holder.itemView as BookshelfListItem
                view.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            VIEW_TYPE_CREATE -> CreateBookshelfView(context).apply {
                listener = object : CreateBookshelfView.Listener {
                    override fun onCreateClick() {
                        CreateBookshelfActivity.IntentBuilder(parent.context).start()
                    }
                }
            }.let { CreateBookshelfView.ViewHolder(it) }
            VIEW_TYPE_ITEM -> SimpleBookshelfListItem(context).apply {
                listener = SimpleFollowableItemListener<Bookshelf>({
                    onBookshelfClick?.invoke(it)
                })
            }.let { BookshelfListItem.ViewHolder(it) }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun updateBookshelves(value: List<Bookshelf>) {
        val old = bookshelves
        // Rows match by uuid, so an edited bookshelf keeps its row and is only rebound; contents
        // compare with data equality, and the false argument turns off move detection.
        val res = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition].uuid == value[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == value[newItemPosition]
            }
        }, false)
        // The list is replaced before the notifications are sent, so rows rebound because of them
        // read the new bookshelves.
        bookshelves = value
        // Offset by one for the create-bookshelf item at position 0.
        res.dispatchUpdatesTo(this, 1, null)
    }

    companion object {
        /**
         * These values are what getDataViewType returns and what onCreateViewHolder and
         * onBindViewHolder switch on.
         */
        private const val VIEW_TYPE_CREATE = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
