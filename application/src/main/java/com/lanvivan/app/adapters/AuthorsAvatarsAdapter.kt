/*
 * Shows authors as AuthorAvatarListItem views, each bound with its author and its position. The
 * feed mode from setFeedMode is passed into each view's constructor, so views created before the
 * call keep the earlier mode. Taps go through a companion handler that reads the adapter's current
 * author action when they happen. updateItems diffs by uuid and content equality before the new
 * list replaces the old.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.AuthorAvatarListItem
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.dispatchUpdatesTo

class AuthorsAvatarsAdapter :
    ListAdapter() {

    private var items: List<Author> = emptyList()
    private var onAuthorClickedAction: ((Author) -> Unit)? = null
    /**
     * Null until setFeedMode is called. It is read only in onCreateViewHolder.
     */
    private var feedMode: FeedAdapter.AuthorsFeedMode? = null

    override fun getDataCount() = items.size

    /**
     * Every data position uses view type 1.
     */
    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            1 -> items.getOrNull(holder.bindingAdapterPosition)?.let { author ->
                (holder.itemView as AuthorAvatarListItem).bind(author, position).apply {
                    // Set again on every bind, so a reused view reports its current author.
                    setOnClickListener { view ->
                        handleAuthorClick(this@AuthorsAvatarsAdapter, author, view)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                AuthorAvatarListItem(parent.context, feedMode = feedMode).let { view ->
                    AuthorAvatarListItem.ViewHolder(view)
                }
            }
            else -> {
                // Other view types are handled by the base adapter.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun updateItems(newItems: List<Author>) {
        val oldItems = items
        val diffUtilResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Identity is the uuid. An author whose other fields changed is matched and then
                // compared by equals.
                return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
            }

            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

        }, false)
        // The swap happens between computing and dispatching the diff, so rebinding reads the new
        // list.
        items = newItems
        diffUtilResult.dispatchUpdatesTo(this, 0, null)
    }

    fun setFeedMode(feedMode: FeedAdapter.AuthorsFeedMode?) {
        this.feedMode = feedMode
    }

    fun setOnAuthorClickedAction(onAuthorClickedAction: ((Author) -> Unit)?) {
        this.onAuthorClickedAction = onAuthorClickedAction
    }

    companion object {

        private fun handleAuthorClick(
            adapter: AuthorsAvatarsAdapter,
            author: Author,
            view: View
        ) {
            // With no action set the tap is ignored. Because the field is read here, a later
            // setter call also applies to views already bound.
            adapter.onAuthorClickedAction?.invoke(author)
        }

    }
}
