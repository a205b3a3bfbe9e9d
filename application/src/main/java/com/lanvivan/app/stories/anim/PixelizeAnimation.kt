/*
 * Draws the image clipped to its bounds, optionally with rounded corners. It first downsamples the
 * image and then draws it back at full size without filtering, so it appears as coarse blocks that
 * sharpen as the fraction rises. updateAnimation picks the block factor, and onBoundsChanged
 * rebuilds the clip path in the same coordinates as the bounds.
 */
package com.lanvivan.app.stories.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.lanvivan.app.stories.anim.base.StoryImageAnimation

class PixelizeAnimation(
    image: Bitmap,
    private val cornerRadius: Float
) : StoryImageAnimation(image) {

    private val paint = Paint().apply {
        isAntiAlias = false
        isDither = true
        isFilterBitmap = false
    }
    private val clipPath = Path()
    private var downscale = 1

    private fun pixelate(src: Bitmap, downscale: Int): Bitmap {
        val srcWidth: Int = src.width
        val srcHeight: Int = src.height
        // Integer division, e.g. a 1000 px wide image with downscale 25 becomes 40 px wide.
        val dstWidth: Int = src.width / downscale
        val dstHeight: Int = src.height / downscale
        if (srcWidth != dstWidth || srcHeight != dstHeight) {
            val sx: Float = dstWidth.toFloat() / srcWidth
            val sy: Float = dstHeight.toFloat() / srcHeight
            matrix.setScale(sx, sy)
        } else {
            matrix.reset()
        }
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, false)
    }

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        val left = drawRect.centerX() - bounds.centerX()
        val top = drawRect.centerY() - bounds.centerY()
        val saveCount = canvas.save()
        canvas.translate(left, top)
        try {
            val clipSaveCount = canvas.save()
            canvas.clipPath(clipPath)
            try {
                // With filtering off, the small bitmap is stretched back into bounds as hard-edged
                // blocks.
                canvas.drawBitmap(pixelate(image, downscale), null, bounds, paint)
            } finally {
                canvas.restoreToCount(clipSaveCount)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
        // Factor falls from 50 at fraction 0 to 25 at 0.5, and is 1 (no pixelation) from fraction
        // 0.98 on.
        downscale = (50 * (1F - fraction)).coerceAtLeast(1F).toInt()
    }

    override fun onBoundsChanged(drawRect: RectF) {
        clipPath.reset()
        // The clip follows bounds, and drawAnimation applies the same centering translation to it.
        if (cornerRadius > 0F) {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW)
        } else {
            clipPath.addRect(bounds, Path.Direction.CW)
        }
    }
}
