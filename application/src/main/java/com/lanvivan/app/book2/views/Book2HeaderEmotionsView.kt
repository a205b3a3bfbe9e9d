/*
 * Lays out up to three compact emotion chips in a centered horizontal row. Each chip shows an
 * emoji and its count side by side. setEmotionRatings clears the row and adds one wrap-content
 * chip per rating, with spacing set through setMargins. The row keeps a minimum height of
 * dpToPx(36) even when it has no chips.
 */
package com.lanvivan.app.book2.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanvivan.R
import com.lanvivan.common.android.clearViews
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setMargins
import com.lanvivan.domain.model.EmotionRating
import kotlinx.android.synthetic.main.view_book2_header_emotion.view.*

class Book2HeaderEmotionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = dpToPx(36)
    }

    @SuppressLint("SetTextI18n")
    fun setEmotionRatings(emotionRatings: List<EmotionRating>?) {
        clearViews()
        emotionRatings?.take(3)?.forEach {
            addView(HeaderEmotionItem(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                setMargins(dpToPx(4), null, dpToPx(4), null)
                bind(it)
            })
        }
    }

    private class HeaderEmotionItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : LinearLayout(context, attrs) {

        /**
         * The chip layout is inflated into this LinearLayout, which is then set to a centered
         * horizontal row.
         */
        init {
            inflate(context, R.layout.view_book2_header_emotion, this)
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
        }

        fun bind(emotionRating: EmotionRating) {
            headerEmotionRating.text = emotionRating.emotion.unicode
            headerEmotionCounter.text = emotionRating.counter.toString()
        }
    }

    companion object
}
