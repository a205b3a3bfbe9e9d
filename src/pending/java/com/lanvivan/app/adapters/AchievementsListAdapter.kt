package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.UserListItem
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.dispatchUpdatesTo

/**
 * One row per ReadingAchievement. Every row is view type 1; any other type is left to super.
 */
class AchievementsListAdapter :
    ListAdapter() {

    private var items: List<ReadingAchievement> = emptyList()
    private var listener: FollowableItemListener<UserProfile>? = null
    private var onAvatarClickedAction: ((UserProfile) -> Unit)? = null

    override fun getDataCount() = items.size

    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // getOrNull skips the bind when adapterPosition is out of range. user!! throws if an
            // achievement has no user.
            1 -> {
                (items.getOrNull(holder.adapterPosition))?.let {
                    (holder.itemView as UserListItem).bind(it.user!!, false).bindAchievement(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The listener and avatar action are handed over when the row is created, so setting
            // them later does not reach rows already built.
            1 -> UserListItem(parent.context).apply {
                controlsTrackingIsOverridden = true
                listener = this@AchievementsListAdapter.listener
                onAvatarClickedAction = this@AchievementsListAdapter.onAvatarClickedAction
            }.let(::SimpleViewHolder)
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun updateItems(newItems: List<ReadingAchievement>) {
        val oldItems = items
        val diffUtilResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are the same item when their users share a login. A null user throws here.
                return oldItems[oldItemPosition].user!!.login == newItems[newItemPosition].user!!.login
            }

            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

        }, false)
        // The diff reads the captured oldItems. items is swapped before dispatch so that rebinds
        // see the new list.
        items = newItems
        diffUtilResult.dispatchUpdatesTo(this, 0, null)
    }

    fun setOnAvatarClickedAction(onAvatarClickedAction: ((UserProfile) -> Unit)?) {
        this.onAvatarClickedAction = onAvatarClickedAction
    }

    fun setListener(listener: FollowableItemListener<UserProfile>?) {
        this.listener = listener
    }

    companion object
}
