/*
 * Draws 21 stacked copies of the image scaled about the center of its bounds, from a large copy
 * down toward native size, so the stack collapses as the fraction rises. onBoundsChanged sets the
 * per-step scale from the draw area, and drawAnimation does the rest.
 */
package com.lanvivan.app.stories.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.RectF
import com.lanvivan.app.stories.anim.base.StoryImageAnimation

class ScaleAnimation(image: Bitmap) : StoryImageAnimation(image) {

    private val steps = 20
    private val paint = Paint(ANTI_ALIAS_FLAG)
    private var baseScale = 1F

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        val centerX = bounds.centerX()
        val centerY = bounds.centerY()
        val left = drawRect.centerX() - centerX
        val top = drawRect.centerY() - centerY
        val saveCount = canvas.save()
        canvas.translate(left, top)
        try {
            for (i in 0..steps) {
                // With baseScale 0.2, fraction 0 draws every copy at 5. Fraction 1 steps down by
                // 0.2 from 5 to 1, and the smallest copy is drawn last, on top.
                val scale = baseScale * (steps - i * fraction) + 1F
                matrix.setScale(scale, scale, centerX, centerY)
                canvas.drawBitmap(image, matrix, paint)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
    }

    override fun onBoundsChanged(drawRect: RectF) {
        val desiredWidth = drawRect.width()
        val desiredHeight = drawRect.height()
        val horizontalScale = desiredWidth / image.width
        val verticalScale = desiredHeight / image.height
        // Uses the larger axis ratio split into 20 steps, e.g. a 500×500 image in a 1000×2000 area
        // gives 4 / 20 = 0.2.
        baseScale = maxOf(horizontalScale, verticalScale) / steps
    }
}
