/*
 * Shows a list of emotion ratings as EmotionCounterItemView children added to a container from the
 * inflated layout, drawn over a translucent bubble background. Each call to showEmotions rebuilds
 * the container's children from scratch. Each rating's item is restyled here: white small label,
 * smaller emoji text, and a bare inner container with no background, padding or margins, so the
 * items sit tightly in the bubble.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.clearViews
import com.lanvivan.common.android.dimensionOffset
import com.lanvivan.common.android.dimensionSize
import com.lanvivan.common.android.setTextColorRes
import com.lanvivan.domain.model.EmotionRating

class EmotionCounterView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Lookup waits until first use, which comes after init has inflated the layout; NONE means no
     * locking, so access is expected from one thread.
     */
    private val emotionCounterContainer by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.emotion_counter_container) as LinearLayout
    }

    init {
        inflate(context, R.layout.view_emotion_counter, this)
        setBackgroundResource(R.drawable.bubble_transparent_black_bg)
    }

    fun showEmotions(list: List<EmotionRating>?) {

        // Clearing first makes repeated calls replace the items instead of adding more; a null or
        // empty list leaves the container empty.
        emotionCounterContainer.clearViews()

        // One params object is passed to every addView below, giving each item a small horizontal
        // and a medium vertical margin.
        val layoutParamsEmoji = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                context.dimensionOffset(R.dimen.padding_small),
                context.dimensionOffset(R.dimen.padding_medium),
                context.dimensionOffset(R.dimen.padding_small),
                context.dimensionOffset(R.dimen.padding_medium)
            )
        }

        val layoutParamsContainer = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0) }

        list?.forEach { emotion ->
            val view = EmotionCounterItemView(context).apply {
                // The count is shown as plain digits, e.g. 3 becomes "3".
                setEmotion(emotion.emotion, emotion.count.toString())
                textViewLabel.apply {
                    setTextColorRes(android.R.color.white)
                    // Only left padding, which puts an extra-small gap between the emoji and the
                    // count.
                    setPadding(
                        resources.getDimensionPixelSize(R.dimen.padding_xsmall), 0, 0, 0
                    )
                    // Pixel units are passed so the dimension value is applied as is, without
                    // being scaled again as sp.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.dimensionSize(R.dimen.text_tiny).toFloat()
                    )
                }
                textViewEmotion.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textViewEmotion.context.dimensionSize(R.dimen.emoji_progress_text_size).toFloat()
                )
                container.apply {
                    background = null
                    setPadding(0, 0, 0, 0)
                    layoutParams = layoutParamsContainer
                }
            }

            emotionCounterContainer.addView(view, layoutParamsEmoji)
        }
    }
}
