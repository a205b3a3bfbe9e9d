package com.lanvivan.reader.comics.ui.views

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Empty (transparent) bitmaps that give a page view its aspect ratio before the page's image is
 * there; one is kept for each ratio until [clear].
 */
object PlaceholderBitmapsPool {

    private const val WIDTH = 64

    private val bitmaps = HashMap<Double, Bitmap>()

    @Synchronized
    fun obtain(ratio: Double): Bitmap = bitmaps.getOrPut(ratio) {
        val height = if (ratio > 0 && ratio.isFinite()) max(1, (WIDTH / ratio).roundToInt()) else WIDTH
        Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ALPHA_8)
    }

    @Synchronized
    fun clear() {
        bitmaps.clear()
    }
}
