/*
 * Shows a list of bookshelves in a RecyclerView through the shared ListAdapter base, which handles
 * any view types other than the bookshelf row. New lists arrive through submitBookshelves, which
 * diffs them against the current list before swapping it in. Binding then reads the swapped list
 * by adapter position.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookshelfListItem
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.SimpleBookshelfListItem
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.utils.dispatchUpdatesTo

private const val VIEW_TYPE_BOOKSHELF = 1

class BookshelvesListAdapter : ListAdapter() {

    companion object {
        /**
         * Rows count as the same bookshelf when their uuids match, and as unchanged only when the
         * whole objects are equal, so an edited shelf is rebound in place rather than removed and
         * reinserted.
         */
        private fun List<Bookshelf>.diffUtilCallback(newBooks: List<Bookshelf>) =
            object : DiffUtil.Callback() {
                override fun getOldListSize() = size
                override fun getNewListSize() = newBooks.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    get(oldItemPosition).uuid == newBooks[newItemPosition].uuid

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    get(oldItemPosition) == newBooks[newItemPosition]
            }
    }

    /**
     * Read only when a row view is created, so changing it later does not reach rows that already
     * exist.
     */
    var listener: FollowableItemListener<Bookshelf>? = null

    private var bookshelves: List<Bookshelf> = emptyList()
        private set(value) {
            field = value
        }

    override fun getDataCount() = bookshelves.size

    override fun getDataViewType(position: Int) = VIEW_TYPE_BOOKSHELF

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BOOKSHELF -> BookshelfListItem.ViewHolder(
                SimpleBookshelfListItem(parent.context).apply {
                    listener = this@BookshelvesListAdapter.listener
                }
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // getOrNull skips binding when the holder's position lies outside the current list.
            VIEW_TYPE_BOOKSHELF -> bookshelves.getOrNull(holder.adapterPosition)?.let {
                (holder.itemView as BookshelfListItem).bind(it)
            }
            else -> {}
        }
    }

    fun submitBookshelves(newBookshelves: List<Bookshelf>) =
        DiffUtil.calculateDiff(bookshelves.diffUtilCallback(newBookshelves), false).let {
            bookshelves = newBookshelves
            it.dispatchUpdatesTo(this, 0, null)
        }
}
