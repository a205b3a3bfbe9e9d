/*
 * Shows Impression cards on top of the shared ListAdapter base, which handles every view type
 * other than 1. Each card gets this adapter's listeners and its size setting at creation.
 * submitList diffs the current list against the new one by uuid and equality, swaps the list and
 * then dispatches the changes.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.ImpressionCardView
import com.lanvivan.domain.model.Impression
import com.lanvivan.utils.dispatchUpdatesTo

class ImpressionsListAdapter : com.lanvivan.app.adapters.ListAdapter() {
    /**
     * Read only when a card is created, so changing it later affects new cards only.
     */
    var normalSize: Boolean = false
    private var items: List<Impression> = emptyList()

    override fun getDataCount(): Int = items.size

    override fun getDataViewType(position: Int): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder.itemViewType != 1) return
        // getOrNull skips binding when the position is -1 or past the end during pending updates.
        val item = items.getOrNull(holder.adapterPosition) ?: return
        (holder.itemView as ImpressionCardView).impression = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return with(parent.context) {
            when (viewType) {
                // The listeners are copied onto each card when it is built, so they must be set
                // before the RecyclerView creates its cards; a listener assigned afterwards does
                // not reach cards that already exist.
                1 -> ImpressionCardView(this).apply {
                    impressionHeaderListener = headerListener
                    onImpressionClickListener = impressionClickListener
                    // The qualified this is needed because inside apply the bare name would refer
                    // to the card's own bookItemListener.
                    bookItemListener = this@ImpressionsListAdapter.bookItemListener
                    impressionCommentListener = commentListener
                    impressionLikeListener = likeListener
                    impressionShareListener = shareListener
                    impressionMenuListener = menuListener
                    // A null size leaves the card's own default book size.
                    bookSize = if (normalSize) BookListItem.Size.NORMAL else null
                }.let { ImpressionCardView.ViewHolder(it) }
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun submitList(value: List<Impression>) {
        val diffCallback = ImpressionsListDiffCallback(this.items, value)
        val diff = DiffUtil.calculateDiff(diffCallback,false)

        // The list is replaced before dispatching, so binds after the update read the new items.
        items = value
        diff.dispatchUpdatesTo(this, 0, null)
    }

    var headerListener: CardHeaderView.Listener? = null
    var impressionClickListener: ((Impression) -> Unit)? = null
    var bookItemListener: BookItemListener? = null
    var commentListener: CardFooterView.CommentListener? = null
    var likeListener: CardFooterView.LikeListener? = null
    var shareListener: CardFooterView.ShareListener? = null
    var menuListener: CardFooterView.MenuListener? = null

    companion object
}
