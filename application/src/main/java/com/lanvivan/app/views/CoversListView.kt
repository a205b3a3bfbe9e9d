/*
 * Builds a fixed strip of overlapping cover image views inside a nested frame sized from the
 * screen width, with four covers, or five on large screens. All views are created once in init,
 * rightmost first, and are then stored in reverse, so index 0 is the leftmost cover, drawn on top.
 * displayCovers loads one image string into each view by that index.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.lanvivan.R
import com.lanvivan.utils.getRoundedImageOptions
import com.lanvivan.utils.imageLoader

class CoversListView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private val covers = arrayListOf<View>()
    private val displayMetrics = resources.displayMetrics
    private val screenWidth = displayMetrics.widthPixels
    /**
     * addCoverViews reads this during init, so it must be set before the init block runs.
     */
    private val coversCount = getCoversSize()
    /**
     * Strip width; a 1080 px screen gives 600 px.
     */
    private val coverWidth = (screenWidth / 1.8).toInt()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        FrameLayout(context).apply {
            layoutParams = LayoutParams(coverWidth, LayoutParams.WRAP_CONTENT)
            this@CoversListView.addView(this)
            addCoverViews(this)
        }.children.toList().asReversed().forEach {
            if (it is ImageView) {
                covers.add(it)
            }
        }
    }

    private fun getCoversSize() = if (context.resources.getBoolean(R.bool.large_screen)) {
        5
    } else {
        4
    }

    // Обложки накладываются друг на друга, каждая сдвинута на 3/4 своей ширины
    private fun addCoverViews(frameLayout: FrameLayout) {
        frameLayout.layoutParams.width = coverWidth
        // With 600 px and 4 covers, each cover is 150 px wide and 240 px tall and starts at 0,
        // 112, 225 and 337 px, so the last one ends at 487 px, inside the strip.
        val coverViewWidth = coverWidth / coversCount
        val coverViewWidth_d = coverViewWidth.toDouble()
        val coverViewHeight = (coverViewWidth_d * 1.6).toInt()
        // Covers are added from the largest margin down, so later covers, further left, are drawn
        // on top in the frame.
        for (i in (coversCount - 1) downTo 0) {
            ImageView(context).apply {
                val layoutParams = LayoutParams(coverViewWidth, coverViewHeight)
                layoutParams.gravity = Gravity.START
                val startMargin = coverViewWidth_d * 0.75 * i
                layoutParams.marginStart = startMargin.toInt()
                scaleType = ImageView.ScaleType.CENTER_CROP
                this.layoutParams = layoutParams
                frameLayout.addView(this)
            }
        }
    }

    fun clearCovers() {
    }

    /**
     * strings needs at least as many entries as there are covers; extra entries are ignored.
     */
    fun displayCovers(strings: List<String>) {
        for (i in 0 until covers.size) {
            imageLoader().displayImage(strings[i], covers[i] as ImageView, getRoundedImageOptions(12))
        }
    }
}
