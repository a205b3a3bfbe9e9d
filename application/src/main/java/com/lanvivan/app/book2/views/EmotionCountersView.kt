/*
 * Lays out up to three emotion ratings side by side in equal-width columns, each showing an emoji
 * with its count above the emotion's name. setEmotionRatings removes all existing children and
 * builds a new EmotionCounterView for each rating, so repeated calls replace the row instead of
 * adding to it.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.utils.extensions.capitalizeFirstLetter

class EmotionCountersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {

    init {
        orientation = LinearLayout.HORIZONTAL
    }

    private fun createCounterView(emotionRating: EmotionRating): EmotionCounterView {
        return EmotionCounterView(context).apply {
            // A width of zero with weight 1 makes every column take an equal share of the row's
            // width, whatever its text length.
            layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            )
            bind(emotionRating)
        }
    }

    fun setEmotionRatings(emotionRatings: List<EmotionRating>) {
        removeAllChildren()
        // Only the first three ratings in list order are shown; a shorter list gives fewer, wider
        // columns, and an empty list leaves the row empty.
        emotionRatings.take(3)
                .forEach {

                    val counterView = createCounterView(it)
                    addView(counterView)

                }
    }

    companion object {}

    private class EmotionCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {

        private val valueView: TextView
        private val captionView: TextView

        init {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            val view = View.inflate(context, R.layout.layout_emotion_counter, this)
            valueView = view.findViewById(R.id.expression)
            captionView = view.findViewById(R.id.emotionName)
        }

        fun bind(emotionRating: EmotionRating) {
            // The value reads as the emoji, a space, and the count.
            valueView.text = "${emotionRating.emotion.unicode} ${emotionRating.counter}"
            val emotionName = emotionRating.emotion.label
            // A null label sets the caption text to null, which leaves it blank.
            captionView.text = emotionName?.capitalizeFirstLetter()
        }
    }
}
