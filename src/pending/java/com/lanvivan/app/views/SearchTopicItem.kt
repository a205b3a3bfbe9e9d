package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.TopicContent

class SearchTopicItem(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var topic: TopicContent? = null

    private lateinit var title: TextView
    private lateinit var covers: CoversListView
    private lateinit var placeholder: View
    private lateinit var subtitle: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val layout = inflate(context, R.layout.search_topic_list_item, this)

        title = layout.findViewById(R.id.titleText)
        covers = layout.findViewById(R.id.covers)
        placeholder = layout.findViewById(R.id.placeholder)
        subtitle = layout.findViewById(R.id.subtitleText)
    }

    /**
     * Clicks go to the root child, and the listener receives that child rather than this item. A
     * null listener still installs a wrapper that does nothing.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        findViewById<View>(R.id.root).setOnClickListener {
            l?.onClick(it)
        }
    }

    fun bindTopic(searchTopic: TopicContent): SearchTopicItem {
        this.topic = searchTopic
        covers.displayCovers(searchTopic.resourceCovers.mapNotNull { it.small })
        title.text = searchTopic.title
        // The format takes the books count first, then the audiobooks count.
        subtitle.text = context.getString(
            R.string.search_view_topic_count,
            searchTopic.booksCount,
            searchTopic.audiobooksCount
        )

        return this
    }

    fun setPlaceholderVisible(show: Boolean) {
        placeholder.setVisible(show)
    }

    class ViewHolder(
        itemView: SearchTopicItem
    ) : BaseViewHolder<SearchTopicItem>(itemView) {

        /**
         * Only the covers are cleared; the text is replaced by the next bindTopic.
         */
        override fun recycle() =
            view.covers.clearCovers()
    }

}
