/*
 * Renders a book's emotion ratings as a centered horizontal row of at most three small views, each
 * showing an emotion label and its count. setRatings removes every child before adding new ones,
 * so each call replaces the row rather than appending to it. A null or empty list leaves the row
 * empty. Each item is a private nested LinearLayout that inflates its own layout and is filled
 * through bind.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.common.android.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setMargins
import com.lanvivan.domain.model.EmotionRating

/**
 * <p>Показывает до трёх эмоций книги.</p>
 */
class BookHeaderEmotionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Keeps the row 36dp tall even when it holds no items.
        minimumHeight = 36.dpToPx()
    }

    fun setRatings(emotionRatings: List<EmotionRating>?) {
        removeAllChildren()

        // take(3) keeps the first three in list order, so five ratings show only the first three.
        // A null list adds nothing after the clear.
        emotionRatings?.take(3)?.forEach {
            val emotionView = BookHeaderEmotionView(context)
            emotionView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each item gets 4dp on its left and right, so two neighbouring items sit 8dp apart.
            emotionView.setMargins(4.dpToPx(), null, 4.dpToPx(), null)

            emotionView.bind(it)
            addView(emotionView)
        }
    }

    private class BookHeaderEmotionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) :
            LinearLayout(context, attrs) {
        private val title: TextView
        private val counter: TextView

        init {
            gravity = Gravity.CENTER
            orientation = HORIZONTAL
            // Inflating with this as the root attaches the layout to this view, so both lookups
            // below find their children in it.
            val view = inflate(context, R.layout.book_emotion_view, this)
            title = view.findViewById(R.id.emotion_name)
            counter = view.findViewById(R.id.emotion_count)
        }

        fun bind(emotionRating: EmotionRating) {
            title.text = emotionRating.emotion.label
            counter.text = emotionRating.counter.toString()
        }
    }

    companion object
}
