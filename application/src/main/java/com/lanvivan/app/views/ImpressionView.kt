/*
 * Shows the body of an impression: a row of emotion views and the text, which is shortened to
 * maxCollapsedImpressionLength characters unless it is shown expanded. Taps on the container go to
 * clickListener and double taps to doubleClickListener; both are read when the tap happens, so
 * they may be assigned after init.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression

/**
 * An impression's body: its emotions in a row and its text, cut to [maxCollapsedImpressionLength]
 * characters unless shown expanded.
 */
class ImpressionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    lateinit var impressionContainer: DoubleClickableContainer
    lateinit var emotionsContainer: ViewGroup
    lateinit var textViewImpression: TextView
    /**
     * With the default of 0, any non-empty text shown collapsed becomes just "…".
     */
    @JvmField var maxCollapsedImpressionLength = 0

    var clickListener: (() -> Unit)? = null
    var doubleClickListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_impression_body, this)
        ButterKnife.bind(this)
        impressionContainer.setListener(DoubleClickableContainer.SimpleListener(
            onClick = { clickListener?.invoke() },
            onDoubleClick = { doubleClickListener?.invoke() }
        ))
    }

    fun bind(impression: Impression, showExpanded: Boolean) {
        // Only the elements that are Emotion instances are kept; anything else in the list is
        // dropped.
        val emotions = impression.emotions.filterIsInstance<Emotion>()
        // Old emotion views are cleared first, so rebinding does not pile them up.
        emotionsContainer.removeAllViews()
        emotionsContainer.setVisibleOrGone(emotions.isNotEmpty())
        emotions.forEach { emotionsContainer.addView(EmotionView(context).apply { emotion = it }) }
        textViewImpression.setVisibleOrGone(!impression.content.isNullOrEmpty())
        val content = impression.content.orEmpty()
        // For example, with a maximum of 10, "Hello wonderful" (15 characters) becomes "Hello
        // wond…", while "Hello world" becomes "Hello…" because trimEnd removes the space at the
        // cut. Text of exactly 10 characters is shown whole.
        textViewImpression.text =
            if (showExpanded || content.length <= maxCollapsedImpressionLength) content
            else content.take(maxCollapsedImpressionLength).trimEnd() + "…"
    }
}
