/*
 * Shows a list of books behind one leading row at position 0. That row is either a view that shows
 * nothing or a notice that there are no results in the user's language. The count, the view type
 * of each position and the binding all share one layout: book i sits at position i + 1.
 * updateItems diffs the old and new book lists, sends the book changes shifted by one, and adds or
 * removes the leading row around them. Flipping showNoResultsOnYourLanguage redraws everything.
 */
package com.lanvivan.app.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardBookListItem
import com.lanvivan.app.views.NoResultsOnYourLanguageView
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.LocalizedStringsResolver
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

@SuppressLint("NotifyDataSetChanged")
class BooksListAdapter :
    ListAdapter() {

    /**
     * Copied into each book card when the card is created, so a listener set later reaches only
     * cards created after that.
     */
    private var listener: BookItemListener? = null

    private var items: List<Book> = emptyList()

    /**
     * Changes both the item count and the view type at position 0, so it needs a full redraw;
     * assigning the same value does nothing.
     */
    var showNoResultsOnYourLanguage by Delegates.observable(initialValue = false) { _, before: Boolean, after: Boolean ->
        if (before != after) {
            notifyDataSetChanged()
        }
    }

    /**
     * Example: three books give 4 positions; no books with the notice on give 1, the notice alone;
     * no books and no notice give 0.
     */
    override fun getDataCount() =
        if (items.isEmpty() && !showNoResultsOnYourLanguage) 0 else items.size + 1

    override fun getDataViewType(position: Int) = when (position) {
        0 -> if (!showNoResultsOnYourLanguage) {
            EMPTY_VIEW_TYPE
        } else {
            NO_RESULTS_WHERE_VIEW_TYPE
        }
        else -> BOOK_ITEM_VIEW_TYPE
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            BOOK_ITEM_VIEW_TYPE -> {
                // Position 1 maps to the first book; getOrNull leaves the card unbound when the
                // position is stale or out of range.
                val item = items.getOrNull(holder.bindingAdapterPosition - 1)
                item?.let { (holder.itemView as BookListItem).bind(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            BOOK_ITEM_VIEW_TYPE -> BookListItem.ViewHolder(CardBookListItem(parent.context).also {
                it.listener = listener
            })
            NO_RESULTS_WHERE_VIEW_TYPE -> NoResultsOnYourLanguageView.ViewHolder(
                NoResultsOnYourLanguageView(parent.context).apply {
                    // The language code is read once, when the notice is created, not on each
                    // bind.
                    setText(LocalizedStringsResolver.getNoResultsOnLanguageString(
                        parent.context,
                        ProfileInfoManager.instance.getLanguageCode()
                    ))
                }
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    fun setListener(value: BookItemListener?) {
        listener = value
    }

    fun updateItems(value: List<Book>) {
        // The diff compares the current list with the new one before items is replaced; moves are
        // not detected.
        val diffCallback = BooksDiffCallback(items, value)
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)

        // Taken before items changes. The leading row is inserted before the shifted book updates
        // are sent, so those positions already count it.
        val wasEmpty = isEmpty()
        items = value

        // The leading item comes with the first books and goes with the last ones
        if (wasEmpty && !isEmpty()) notifyItemInserted(0)
        // Books start after the leading item at position 0
        diffResult.dispatchUpdatesTo(this, 1, null)
        // Removing position 0 only after the book removals keeps those removals at the shifted
        // positions they were computed for.
        if (!wasEmpty && isEmpty()) notifyItemRemoved(0)
    }

    companion object {
        // View type of a position that shows nothing
        private const val EMPTY_VIEW_TYPE = 8002
        /**
         * These must stay distinct from each other and from EMPTY_VIEW_TYPE, since
         * onCreateViewHolder picks the view by them.
         */
        private const val NO_RESULTS_WHERE_VIEW_TYPE = 1
        private const val BOOK_ITEM_VIEW_TYPE = 2
    }
}
