/*
 * Gives the page entering from the right a depth effect, fading and shrinking it in place. Pages
 * at or left of centre keep their normal appearance.
 */
package com.lanvivan.reader.comics.ui.views.container.pager.transformer

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

internal class DepthPageTransformer : ViewPager.PageTransformer {

    companion object {
        private const val MIN_SCALE = 0.75f
    }

    override fun transformPage(page: View, position: Float) {
        when {
            // Everything left of centre, including fully off-screen pages, is reset to normal.
            position < 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1 -> {
                // The page is shifted back by its own offset so it stays in place. At position 0.5
                // it has alpha 0.5, is shifted by -width/2 and is scaled to 0.875.
                page.alpha = 1 - position
                page.translationX = -page.width * position
                val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor

            }
            else -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
        }
    }
}
