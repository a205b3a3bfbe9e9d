/*
 * Shows up to three emotion ratings side by side in a horizontal row, one equal-width item per
 * rating. setEmotionRatings clears the row and rebuilds it from the list. Each item is inflated
 * from a layout and filled by bind. bind puts the emoji and count on one line and the emotion
 * label below it.
 */
package com.lanvivan.app.book2.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanvivan.R
import com.lanvivan.common.android.clearViews
import com.lanvivan.domain.model.EmotionRating
import kotlinx.android.synthetic.main.view_book2_emotion_counter.view.*

class Book2EmotionCountersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    // Width 0 with weight 1 lets the row share its width evenly, so three items each get a third.
    private fun createCounterItem(rating: EmotionRating): EmotionCounterItem {
        return EmotionCounterItem(context).apply {
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            bind(rating)
        }
    }

    // Only the first three ratings become items. A shorter list gives fewer items, and an empty
    // one leaves the row with none.
    fun setEmotionRatings(emotionRatings: List<EmotionRating>) {
        clearViews()
        emotionRatings.take(3).forEach { rating -> addView(createCounterItem(rating)) }
    }

    private class EmotionCounterItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : LinearLayout(context, attrs) {

        /**
         * Each item is a vertical, centered column holding the inflated counter and name views
         * that bind writes into.
         */
        init {
            gravity = Gravity.CENTER
            orientation = VERTICAL
            inflate(context, R.layout.view_book2_emotion_counter, this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(emotionRating: EmotionRating) {
            // Joins the emoji and the count with a space. For example, an emoji with counter 12
            // shows the emoji, a space, then "12".
            emotionCounter.text = emotionRating.emotion.unicode + " " + emotionRating.counter
            emotionName.text = emotionRating.emotion.label
        }
    }

    companion object
}
