/*
 * Combines the proportional colour bar and the row of emotion counters from one inflated layout.
 * setEmotions passes the same ratings list to both, so the bar covers every rating while the
 * counters show at most the first three.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.R
import com.lanvivan.domain.model.EmotionRating

class EmotionStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    private val bar: EmotionStatsBar
    private val counters: EmotionCountersView

    init {
        View.inflate(context, R.layout.layout_emotion_stats, this).let { view ->
            bar = view.findViewById(R.id.emotion_stats)
            counters = view.findViewById(R.id.emotion_counters)
        }
    }

    fun setEmotions(emotionRatings: List<EmotionRating>) {
        bar.setEmotions(emotionRatings)
        counters.setEmotionRatings(emotionRatings)
    }

    /**
     * These return the child views themselves, so callers can act on them directly.
     */
    fun getBookEmotionCounters() = counters
    fun getBookEmotionProgress() = bar
}
