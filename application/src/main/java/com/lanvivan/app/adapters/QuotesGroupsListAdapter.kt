/*
 * Shows a list of quote groups as quote cards, one card per group, all with view type 1. The click
 * and listener fields are filled by the setters and copied onto each card only when
 * onCreateViewHolder builds it, so they should be set before the list first lays out cards.
 * submitItems diffs the new groups against the old ones, swaps the list in and dispatches the
 * changes. onBindViewHolder then reads the group at the holder's adapter position and fills the
 * card, and getCommentText reads back the comment typed into a card.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.model.Quote
import com.lanvivan.utils.dispatchUpdatesTo

class QuotesGroupsListAdapter : ListAdapter() {
    /**
     * Groups in display order, replaced only by submitItems; adapter positions index straight into
     * it.
     */
    private var items: List<Quote.Group> = emptyList()
    private var headerListener: CardHeaderView.Listener? = null
    /**
     * Unlike the other callbacks, this one is not copied at creation but read when a card's more
     * button is clicked, so a later setMoreClickAction also reaches cards that already exist.
     */
    private var moreClickAction: ((Quote) -> Unit)? = null
    private var quoteClickAction: ((Quote) -> Unit)? = null
    private var bookItemListener: BookItemListener? = null
    private var commentListener: CardFooterView.CommentListener? = null
    private var likeListener: CardFooterView.LikeListener? = null
    private var shareListener: CardFooterView.ShareListener? = null
    private var menuListener: CardFooterView.MenuListener? = null


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            // getDataViewType always returns 1, so every data row becomes a QuoteCardView; other
            // types go to the base adapter.
            1 -> QuoteCardView(parent.context)
                .apply {
                    quoteHeaderListener = headerListener
                    onQuoteClickListener = quoteClickAction
                    bookItemListener = this@QuotesGroupsListAdapter.bookItemListener
                    quoteCommentListener = commentListener
                    quoteLikeListener = likeListener
                    quoteShareListener = shareListener
                    quoteMenuListener = menuListener
                    bookSize = BookListItem.Size.NORMAL
                    removingAllowed = false
                }.let { QuoteCardView.ViewHolder(it) }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun setMenuListener(listener: CardFooterView.MenuListener?) {
        this.menuListener = listener
    }

    fun setShareListener(listener: CardFooterView.ShareListener?) {
        this.shareListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            1 -> {
                // Reads by adapterPosition rather than the bound position; if that index is -1 or
                // past the end, getOrNull yields null and the card is left as is.
                items.getOrNull(index = holder.adapterPosition)?.let { group ->
                    val quote = group.quote
                    val more = group.totalCount
                    (holder.itemView as QuoteCardView)
                        .apply {
                            this.quote = quote
                            // The displayed quote is subtracted from the group total: a totalCount
                            // of 3 gives moreQuotesCount 2, and a totalCount of 1 gives 0.
                            moreQuotesCount = more - 1
                            // The lambda captures this row's quote, so a rebind to another group
                            // replaces it with that group's quote.
                            onMoreClickListener = {
                                moreClickAction?.invoke(quote)
                            }
                        }
                }
            }
        }
    }

    override fun getDataCount(): Int = items.size

    override fun getDataViewType(position: Int): Int = 1

    /**
     * Takes a list index, which is used directly as the adapter position, as in onBindViewHolder;
     * an index below 0 or past the end returns null.
     */
    fun getCommentText(recyclerView: RecyclerView, group: Int): String? {
        var result: String? = null
        group.takeIf { it >= 0 && it < items.size }?.let { index ->
            recyclerView.findViewHolderForAdapterPosition(index)!!.itemView.let { view ->
                result = (view as QuoteCardView).quoteView.commentInputText
            }
        }
        return result
    }

    fun getMoreClickAction(): ((Quote) -> Unit)? = moreClickAction

    fun setBookItemListener(listener: BookItemListener?) {
        this.bookItemListener = listener
    }

    fun submitItems(value: List<Quote.Group>) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = value.size

            // Groups count as the same row when their item uuid matches, so a changed group with
            // the same uuid is updated in place rather than removed and inserted.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].item.uuid == value[newItemPosition].item.uuid

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == value[newItemPosition]
        }, false)
        // The list is swapped before dispatching so that getDataCount already returns the new size
        // when the adapter is notified.
        items = value
        result.dispatchUpdatesTo(this, 0, null)
    }

    fun setMoreClickAction(action: (Quote) -> Unit) {
        moreClickAction = action
    }

    fun setCommentListener(listener: CardFooterView.CommentListener?) {
        commentListener = listener
    }

    fun setHeaderListener(listener: CardHeaderView.Listener?) {
        headerListener = listener
    }

    fun setLikeListener(listener: CardFooterView.LikeListener?) {
        likeListener = listener
    }

    fun setQuoteClickAction(action: (Quote) -> Unit) {
        quoteClickAction = action
    }

    companion object
}
