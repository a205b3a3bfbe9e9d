/*
 * Gives pages a parallax slide by moving each page's image_switcher child at half the page offset,
 * with an optional fade based on the offset.
 */
package com.lanvivan.reader.comics.ui.views.container.pager.transformer

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.lanvivan.reader.comics.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * This only sets how fast the fade happens; it does not move anything.
 */
private const val MAX_TRANSLATION = 0.75f

class ParallaxPageTransformer(private val fadeEnabled: Boolean = false) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> {
                page.alpha = 1f
            }
            position <= 1 -> {
                val translation = MAX_TRANSLATION * position
                // At position 1 the influence is 0.75, so when fading is on the alpha bottoms out
                // at 0.25 instead of 0.
                val transInfluence = max(0f, min(abs(translation), 1f))
                if (fadeEnabled) {
                    page.alpha = 1 - transInfluence
                }

                // page.width / 2 is integer division. At position 0.5 with width 1080, the image
                // shifts by -270.
                page.findViewById<View>(R.id.image_switcher)?.apply {
                    translationX = -position * (page.width / 2)
                }
            }
            else -> {
                // Off-screen pages only get their alpha reset; the image translation is left as it
                // was.
                page.alpha = 1f
            }
        }
    }

}
