package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible

class ShowcaseTopicsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        private val isSalinasUser: Boolean = false
) : LinearLayout(context, attrs) {

    var topicClickedAction: ((String) -> Unit)? = null
    var allTopicsClickedAction: ((View) -> Unit)? = null

    private val allTopicsButton: ImageButton
    private val topicsContainer: LinearLayout
    private val scrollView: HorizontalScrollView

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        clipToPadding = false

        val view = View.inflate(context, R.layout.showcase_topics_view, this)
        allTopicsButton = view.findViewById<View>(R.id.all_topics_button) as ImageButton
        topicsContainer = view.findViewById<View>(R.id.topics_container) as LinearLayout
        scrollView = view.findViewById<View>(R.id.scroll_view) as HorizontalScrollView

        // Partner styling is applied once here and cannot change, as isSalinasUser is a
        // constructor val.
        if (isSalinasUser) {
            allTopicsButton.drawable.setTint(ContextCompat.getColor(context, R.color.bookeat_neutral_text_primary))
            allTopicsButton.background = ContextCompat.getDrawable(context, R.drawable.partner_docked_showcases_button)
        }

        allTopicsButton.setOnClickListener {
            allTopicsClickedAction?.invoke(it)
        }
    }

    /**
     * Text color and bubble style are picked together by isSalinasUser.
     */
    private fun createTopicBubble(topic: String): View {
        val textColor: Int
        val style: Int
        if (isSalinasUser) {
            textColor = R.color.partner_primary_text_primary
            style = R.style.PartnerCheckableBubbleView
        } else {
            textColor = R.color.bookeat_primary_text_primary
            style = R.style.BookeatCheckableBubbleView
        }
        return SmallCheckableBubbleView(context, textColorResId = textColor, defStyle = style).apply {
            setContent(topic.capitalize())
            // The click passes the original topic, not the capitalized label.
            setOnClickListener { topicClickedAction?.invoke(topic) }
        }
    }

    fun setTopics(topics: List<String>) {
        // Old bubbles are removed so each call replaces the list instead of appending to it.
        topicsContainer.removeAllViews()
        // With 10 topics, 7 bubbles are shown and the all-topics button appears. With exactly 7,
        // or with an empty list, the button is hidden.
        val count = Math.min(topics.size, MAX_VISIBLE_TOPICS_COUNT)
        for (i in 0 until count) {
            topicsContainer.addView(createTopicBubble(topics[i]))
        }
        allTopicsButton.setVisible(topics.size > MAX_VISIBLE_TOPICS_COUNT)
        // Resets the scroll so a new list starts at its first bubble.
        scrollView.scrollTo(0, 0)
    }

    companion object {
        const val MAX_VISIBLE_TOPICS_COUNT = 7
    }
}
