/*
 * Shows a list of TopicContent as SearchTopicItem rows on top of ListAdapter, which asks this
 * class for the row count through getDataCount and for each row's type through getDataViewType.
 * The list can be replaced in two ways. updateTopics swaps it and redraws every row. applyDiff
 * first compares the old list with the new one through DiffUtil, then swaps it and sends only the
 * changed ranges. Clicks report a row position rather than a topic, so callers look the topic up
 * in topics.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.SearchTopicItem
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.utils.dispatchUpdatesTo

class SearchTopicsAdapter : ListAdapter() {

    companion object {

        private const val TAG = "SearchTopicsAdapter"

        private const val VIEW_TYPE_TOPIC = 1
    }

    /**
     * Binding and applyDiff both read this list, and only updateTopics and applyDiff replace it,
     * so the change notifications always describe the list actually held.
     */
    var topics: List<TopicContent> = emptyList()
        private set

    var onTopicClickListener: ((Int) -> Unit)? = null

    /** Shows these topics in place of the ones before. */
    fun updateTopics(value: List<TopicContent>) {
        topics = value
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return topics.size
    }

    override fun getDataViewType(position: Int): Int {
        return VIEW_TYPE_TOPIC
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            VIEW_TYPE_TOPIC -> SimpleViewHolder(SearchTopicItem(context))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_TOPIC -> {
                // getOrNull skips binding when the position is outside the list, for example -1
                // while the holder has no binding position.
                val topic = topics.getOrNull(holder.bindingAdapterPosition) ?: return
                val topicView = holder.itemView as SearchTopicItem
                topicView.bindTopic(topic).apply {
                    // The placeholder is shown on every row except the first, since only position
                    // 0 fails the > 0 test.
                    setPlaceholderVisible(holder.bindingAdapterPosition > 0)
                    setOnClickListener {
                        // The position is read when the click happens rather than at bind time, so
                        // it stays correct if the row has moved since it was bound.
                        onTopicClickListener?.invoke(holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }

    fun applyDiff(value: List<TopicContent>) {
        val old = this.topics
        val new = value
        val logger = Logger
        val priority = Logger.Priority.VERBOSE
        // The check comes before the message is built, so both lists are only turned into a string
        // when verbose logging is enabled.
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "applyDiff():\nold = $old\nnew = $new", null)
        }
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // Items and contents both use plain equality, so an edited topic counts as a removal
            // plus an insertion, never as a change in place.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == new[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return old.size
            }

            override fun getNewListSize(): Int {
                return new.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == new[newItemPosition]
            }
        }, false)
        // The list must be replaced before the updates are sent, because the binds they trigger
        // read topics.
        this.topics = value
        diffResult.dispatchUpdatesTo(this, 0, TAG)
        notifyItemChanged(1)
    }
}
