/*
 * Shows quote cards in a RecyclerView, one per Quote, by filling the ListAdapter data hooks from a
 * private list. The list is replaced wholesale through submitItems or with a computed diff through
 * updateQuotes. Listener properties are handed to each QuoteCardView when its holder is created,
 * so they should be set before the first rows are built.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.model.Quote
import com.lanvivan.utils.dispatchUpdatesTo

class QuotesListAdapter : ListAdapter() {
    companion object {
        private const val VIEW_TYPE_QUOTE = 1
    }

    /**
     * Like the other listeners except saveClickListener, this is copied into a card only in
     * onCreateViewHolder, so changing it later leaves already created cards on the old value.
     */
    var headerListener: CardHeaderView.Listener? = null
    var quoteClickListener: ((Quote) -> Unit)? = null
    var commentListener: CardFooterView.CommentListener? = null
    var likeListener: CardFooterView.LikeListener? = null
    var shareListener: CardFooterView.ShareListener? = null
    var menuListener: CardFooterView.MenuListener? = null
    var saveClickListener: (() -> Unit)? = null
    private var quotes: List<Quote> = emptyList()

    /**
     * Replaces the list and rebinds every row without item animations; updateQuotes gives per-item
     * updates instead.
     */
    fun submitItems(value: List<Quote>) {
        quotes = value
        notifyDataSetChanged()
    }

    override fun getDataViewType(position: Int) = VIEW_TYPE_QUOTE
    override fun getDataCount() = quotes.count()

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // Uses the holder's current adapter position, not the position argument; getOrNull
            // skips binding when that is NO_POSITION (-1) or past the end of quotes.
            VIEW_TYPE_QUOTE ->
                quotes.getOrNull(holder.adapterPosition)?.let { bookQuote ->
                    (holder.itemView as QuoteCardView)
                            .quote = bookQuote
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_QUOTE -> {
                QuoteCardView.ViewHolder(QuoteCardView(parent.context).apply {
                    quoteHeaderListener = headerListener
                    onQuoteClickListener = quoteClickListener
                    quoteCommentListener = commentListener
                    quoteLikeListener = likeListener
                    quoteShareListener = shareListener
                    quoteMenuListener = menuListener
                    // Wrapped in a lambda so saveClickListener is read at click time rather than
                    // copied once here.
                    onSaveClickListener = {
                        saveClickListener?.invoke()
                    }
                    bookSize = null
                })
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Returns null for an index outside quotes; for an index inside, the row must currently have a
     * view holder, or the non-null assertion throws.
     */
    fun commentInputTextAt(recyclerView: RecyclerView, groupIndex: Int): String? {
        return if (groupIndex in quotes.indices)
            (recyclerView.findViewHolderForAdapterPosition(groupIndex)!!.itemView as QuoteCardView)
                    .quoteView.commentInputText
        else
            null
    }

    fun updateQuotes(value: List<Quote>) {
        val oldQuotes = quotes
        // oldQuotes keeps the previous list for the callback after quotes is reassigned; rows
        // match by uuid, count as unchanged only when the whole Quote is equal, and moves are not
        // detected.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldQuotes[oldItemPosition].uuid == value[newItemPosition].uuid

            override fun getOldListSize(): Int = oldQuotes.size

            override fun getNewListSize(): Int = value.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldQuotes[oldItemPosition] == value[newItemPosition]
            }
        }, false)
        // Assigned before dispatching so that rows rebound by the updates read the new list.
        quotes = value
        diff.dispatchUpdatesTo(this, 0, null)
    }
}
