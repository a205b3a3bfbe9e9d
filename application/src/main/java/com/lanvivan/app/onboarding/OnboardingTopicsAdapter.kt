/*
 * Feeds a RecyclerView with a header row followed by one CheckableBubbleView per topic, with
 * position p showing topics[p - 1]. Each bubble shows the topic title, an optional icon decoded
 * from a Base64 string, and a checked state taken from selectedTopics. setTopics rebinds
 * everything when the list switches between empty and non-empty; otherwise it applies a DiffUtil
 * result keyed on uuid. A click flips the bubble on screen and reports the topic to onTopicClick.
 * setSelectedTopics stores a new list without notifying, so the change shows only when rows are
 * bound again.
 */
package com.lanvivan.app.onboarding

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.adapters.BaseRecyclerAdapter
import com.lanvivan.app.views.CheckableBubbleView
import com.lanvivan.common.android.decodeBase64Bitmap
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.domain.model.Topic
import com.lanvivan.utils.dispatchUpdatesTo

class OnboardingTopicsAdapter : BaseRecyclerAdapter() {

    private var onTopicClick: ((Topic) -> Unit)? = null

    private var topics: List<Topic> = emptyList()

    private var selectedTopics: List<Topic> = ArrayList()

    /**
     * Position 0 is always the header, so an empty topic list still yields one row.
     */
    override fun getDataCount() = topics.size + 1

    override fun getDataViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_TOPIC
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.onboarding_header, parent, false)
                SimpleViewHolder<View>(view)
            }

            TYPE_TOPIC -> {
                SimpleViewHolder<CheckableBubbleView>(
                    CheckableBubbleView(
                        parent.context, null,
                        R.style.SelectableBubbleView
                    )
                )
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The type is derived from the bind position, which matches getDataViewType because
        // position 0 is the header.
        val viewType = getItemViewType(position)

        when (viewType) {
            TYPE_HEADER -> {
                val view = holder.itemView as LinearLayout
                val title = view.findViewById<TextView>(R.id.title)
                title.setText(R.string.onboarding_page_one_title)
            }

            TYPE_TOPIC -> {
                val view = holder.itemView as CheckableBubbleView
                // Skipping the header: position 1 binds topics[0].
                val topicPosition = position - 1
                val topic = topics[topicPosition]
                // A null or empty icon string gives a bubble with no icon. A non-empty one is
                // decoded anew on every bind.
                val icon = topic.icon?.nullIfEmptyString()?.let {
                    BitmapDrawable(view.resources, decodeBase64Bitmap(it))
                }
                view.bind(topic.title, icon, selectedTopics.contains(topic))
                // The listener is replaced on each bind so that it captures the topic now shown in
                // this recycled view.
                view.setOnClickListener {
                    onClickInternal(
                        view,
                        topic
                    )
                }
            }
        }
    }

    fun setTopics(topics: List<Topic>) {
        // When exactly one side is empty, the whole list is swapped and fully notified. For
        // example, going from 0 to 5 topics takes this path, while going from 5 to 6 is diffed.
        if (this.topics.isEmpty() != topics.isEmpty()) {
            this.topics = topics

            notifyDataSetChanged()
            return
        }

        val self = this
        val oldTopics = self.topics

        // detectMoves is false, so reordering is reported as removals plus insertions.
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize() = oldTopics.size

                override fun getNewListSize() = topics.size

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) = oldTopics[oldItemPosition] == topics[newItemPosition]

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) = oldTopics[oldItemPosition].uuid == topics[newItemPosition].uuid
            },
            false
        )

        // The list is assigned before dispatching so that rebinds triggered by the diff read the
        // new topics.
        self.topics = topics
        diff.dispatchUpdatesTo(this, 1, null)
    }

    fun setSelectedTopics(topics: List<Topic>) {
        // No notify call is made, so bubbles already on screen keep their checked state until they
        // are bound again.
        this.selectedTopics = topics
    }

    fun setOnTopicClick(onTopicClick: ((Topic) -> Unit)?) {
        this.onTopicClick = onTopicClick
    }

    private fun onClickInternal(view: CheckableBubbleView, topic: Topic) {
        // Only the bubble is toggled and selectedTopics is not touched. A rebind shows the stored
        // list again unless the caller passes in an updated one.
        view.isSelected = !view.isSelected
        onTopicClick?.invoke(topic)
    }

    companion object {
        /**
         * These two view types are the only ones this adapter creates itself; any other type goes
         * to the base adapter.
         */
        const val TYPE_HEADER = 1
        const val TYPE_TOPIC = 2
    }
}
