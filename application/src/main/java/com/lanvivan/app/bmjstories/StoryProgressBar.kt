/*
 * Shows a horizontal row of equal-width bars, one per story. setStories must build the bars before
 * startProgress has any effect. Each start resets every bar to zero and animates only the chosen
 * bar from 0 to 100 over the given duration.
 */
package com.lanvivan.app.bmjstories

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lanvivan.common.android.setMargins

class StoryProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val progressBars = ArrayList<ProgressBar>()
    private var currentIndex = 0
    private var progressAnimator: ObjectAnimator? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * Rebuilds the bars from scratch; a count of zero leaves none, so startProgress then does
     * nothing.
     */
    fun setStories(storyCount: Int) {
        progressBars.clear()
        removeAllViews()

        repeat(storyCount) {
            val progressBar = createProgressBar()
            progressBars.add(progressBar)
            addView(progressBar)
        }
    }

    private fun createProgressBar(): ProgressBar {
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // A zero width with weight 1 splits the row equally among the bars.
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        progressBar.layoutParams = params
        progressBar.setMargins(left = 20, right = 20)
        progressBar.max = 100
        return progressBar
    }

    /**
     * index must be within 0 until storyCount, or the list lookup throws. With the default of 7000
     * ms, the bar gains about 1 point every 70 ms.
     */
    fun startProgress(index: Int, duration: Long = 7000L) {
        if (progressBars.isNotEmpty()) {
            progressBars.forEach { it.progress = 0 }
            currentIndex = index

            // Cancelling first keeps a previous animation from going on filling a bar that was
            // just reset.
            progressAnimator?.cancel()

            progressAnimator = ObjectAnimator.ofInt(
                progressBars[currentIndex], "progress", 0, progressBars[currentIndex].max
            ).apply {
                this.duration = duration
                start()
            }
        }
    }
}
