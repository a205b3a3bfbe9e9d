/*
 * Lists authors as MyAuthorsListItem rows with two taps each: the whole row and its follow button.
 * Both click listeners are set on every bind and go through companion handlers. Those handlers
 * read the adapter's action fields when the tap happens, so a setter call also reaches rows
 * already on screen. updateItems diffs by author uuid and content equality before swapping the
 * list.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.MyAuthorsListItem
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.dispatchUpdatesTo

class AllUserAuthorsAdapter :
    ListAdapter() {

    private var items: List<Author> = emptyList()
    private var onFollowClickedAction: ((Author) -> Unit)? = null
    private var onAuthorClickedAction: ((Author) -> Unit)? = null

    override fun getDataCount() = items.size

    /**
     * All data positions share view type 0.
     */
    override fun getDataViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // bindingAdapterPosition picks the author. getOrNull skips the bind when that index is
            // past the end of items.
            0 -> items.getOrNull(holder.bindingAdapterPosition)?.let { author ->
                (holder.itemView as MyAuthorsListItem).bind(author).apply {
                    // Set again on each bind, so a recycled row reports the author it now shows
                    // rather than the one it showed before.
                    setOnClickListener { view ->
                        handleItemClick(this@AllUserAuthorsAdapter, author, view)
                    }
                    // The follow button gets its own listener, separate from the row's, and calls
                    // the follow action instead of the author action.
                    followButton.setOnClickListener { view ->
                        handleFollowClick(this@AllUserAuthorsAdapter, author, view)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                MyAuthorsListItem(parent.context).let { view ->
                    MyAuthorsListItem.ViewHolder(view)
                }
            }
            else -> {
                // View types other than 0 go to the base adapter.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun updateItems(newItems: List<Author>) {
        val oldItems = items
        val diffUtilResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Authors with equal uuid count as the same item. A changed field then shows up
                // through areContentsTheSame as an in-place change.
                return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
            }

            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

        }, false)
        // The swap comes after the diff and before dispatch, so rebinding during dispatch sees the
        // new authors.
        items = newItems
        diffUtilResult.dispatchUpdatesTo(this, 0, null)
    }

    /**
     * No rebind is needed, because handleItemClick looks the field up at tap time.
     */
    fun setOnAuthorClickedAction(onAuthorClickedAction: ((Author) -> Unit)?) {
        this.onAuthorClickedAction = onAuthorClickedAction
    }

    fun setOnFollowClickedAction(onFollowClickedAction: ((Author) -> Unit)?) {
        this.onFollowClickedAction = onFollowClickedAction
    }

    companion object {

        private fun handleItemClick(
            adapter: AllUserAuthorsAdapter,
            author: Author,
            view: View
        ) {
            // With no action set, the tap does nothing.
            adapter.onAuthorClickedAction?.invoke(author)
        }

        private fun handleFollowClick(
            adapter: AllUserAuthorsAdapter,
            author: Author,
            view: View
        ) {
            // Reads the follow action at tap time, so it stays current like the row action.
            adapter.onFollowClickedAction?.invoke(author)
        }

    }
}
