package com.lanvivan.app.stories.story.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * One thin bar per story, side by side: the stories before the active one are full, those after it
 * empty, and the active one fills as it plays.
 */
class StoryProgressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var activeIndex = 0

    private val bars: List<ProgressBar>
        get() = (0 until childCount).map { getChildAt(it) as ProgressBar }

    init {
        orientation = HORIZONTAL
    }

    fun setNumberOfProgressBars(count: Int) {
        removeAllViews()
        repeat(count) {
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = MAX }
            addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setActiveIndex(0)
    }

    fun setActiveIndex(index: Int) {
        activeIndex = index
        bars.forEachIndexed { i, bar -> bar.progress = if (i < index) MAX else 0 }
    }

    /** The share of the active story played, from 0 to 1. */
    fun setActiveProgress(progress: Float) {
        bars.getOrNull(activeIndex)?.progress = (progress.coerceIn(0f, 1f) * MAX).toInt()
    }

    private companion object {
        const val MAX = 1000
    }
}
