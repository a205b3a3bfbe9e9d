package com.lanvivan.reader.comics.ui.page

import android.graphics.Bitmap

/**
 * What a page view shows for comic page [position]: [ratio] is the page's aspect ratio and
 * [color] its dominant colour, known before any image has loaded.
 */
sealed class Page(
    val position: Int,
    val ratio: Double,
    val color: Int
)

/** A low-quality stand-in for the page (its preview or decoded placeholder), or none yet. */
class PagePlaceholderBitmap(
    position: Int,
    ratio: Double,
    color: Int,
    val bitmap: Bitmap? = null
) : Page(position, ratio, color)

/** The page's full image. */
class PageBitmap(
    position: Int,
    ratio: Double,
    color: Int,
    val bitmap: Bitmap?
) : Page(position, ratio, color) {
    companion object {
        /** Shown by a recycled view: no page, no image. */
        val empty = PageBitmap(-1, 1.0, 0, null)
    }
}

/** The page's image failed to load with [error]. */
class PageError(
    position: Int,
    ratio: Double,
    color: Int,
    val error: Throwable
) : Page(position, ratio, color)
