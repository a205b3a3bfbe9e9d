package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.UserListItem
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.dispatchUpdatesTo

class UsersListAdapter : ListAdapter() {

    private var items: List<UserProfile> = emptyList()

    private var onShareClick: ((UserProfile) -> Unit)? = null
    private var listener: FollowableItemListener<UserProfile>? = null

    override fun getDataCount(): Int = items.size

    override fun getDataViewType(position: Int): Int = 1

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        when (holder.itemViewType) {
            1 ->  {
                // A stale or unset adapter position finds no item, and the row is left unbound.
                items.getOrNull(holder.adapterPosition)?.let {
                    (holder.itemView as UserListItem).bind(it, onShareClick == null, onShareClick != null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> UserListItem(parent.context)
            .apply {
                listener = this@UsersListAdapter.listener
                // Listener and share action are read when the row is created, so set them before
                // rows are built.
                onShareClickedAction = onShareClick
            }
            .let { UserListItem.ViewHolder(it) }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    fun setOnShareClickedAction(block : ((UserProfile) -> Unit)?) {
        onShareClick = block
    }

    fun setListener(listener: FollowableItemListener<UserProfile>?) {
        this.listener = listener
    }

    fun updateItems(value: List<UserProfile>) = value
        .let {
            val oldItems = items
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Users are matched by login and compared by equals.
                    return oldItems[oldItemPosition].login == value[newItemPosition].login
                }

                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return value.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldItems[oldItemPosition] == value[newItemPosition]
                }
            }, false)
        }
        .also {
            // Items are replaced before dispatch so the adapter reports the new size; the offset
            // is 0 because data rows start at the top.
            items = value
        }
        .dispatchUpdatesTo(this, 0, null)
}
