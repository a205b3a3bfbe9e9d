/*
 * Shows a list of Bookshelf rows on top of the shared ListAdapter base, which handles every view
 * type other than 0. submitList diffs the current list against the new one, swaps the list and
 * then dispatches the changes. Each row created here forwards its clicks to
 * bookshelfClickListener.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookshelfListItem
import com.lanvivan.app.views.SimpleBookshelfListItem
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.utils.dispatchUpdatesTo

class FollowingBookshelvesAdapter : com.lanvivan.app.adapters.ListAdapter() {
    private var items = emptyList<Bookshelf>()

    override fun getDataCount(): Int = items.size

    override fun getDataViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder.itemViewType != 0) return
        // absoluteAdapterPosition can be -1 or past the end while updates are pending; getOrNull
        // turns both cases into a skipped bind instead of a crash.
        val item = items.getOrNull(holder.absoluteAdapterPosition) ?: return
        (holder.itemView as BookshelfListItem).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return with(parent.context) {
            when (viewType) {
                0 -> SimpleBookshelfListItem(this).apply {
                    // The lambda reads bookshelfClickListener when the click happens, so a
                    // listener set after rows exist still receives clicks.
                    listener = SimpleFollowableItemListener<Bookshelf>({ bookshelfClickListener?.invoke(it) })
                }.let { BookshelfListItem.ViewHolder(it) }
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun submitList(value: List<Bookshelf>) {
        val diffCallback = FollowingBookshelvesDiffCallback(this.items, value)
        // With detectMoves false, a reordered shelf is reported as a removal plus an insertion,
        // not as a move.
        val diff = DiffUtil.calculateDiff(diffCallback, false)

        // The list is replaced before dispatching, so any bind that follows the dispatched updates
        // reads the new items.
        items = value
        diff.dispatchUpdatesTo(this, 0, null)
    }

    var bookshelfClickListener: ((Bookshelf) -> Unit)? = null

    companion object
}
