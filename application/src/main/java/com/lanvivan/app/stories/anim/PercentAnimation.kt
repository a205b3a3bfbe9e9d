/*
 * Slides a full-size image up from the bottom of the draw area as the fraction goes from 0 to 1.
 * The image is rescaled to the area's size whenever the bounds change, and the position is
 * computed in drawAnimation alone.
 */
package com.lanvivan.app.stories.anim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.RectF
import com.lanvivan.R
import com.lanvivan.app.stories.anim.base.StoryAnimation

class PercentAnimation(context: Context) : StoryAnimation() {

    private val sourceBitmap: Bitmap
    private val paint = Paint(ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private var scaledBitmap: Bitmap? = null

    init {
        sourceBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_percent)
    }

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        // The top edge moves from the bottom of the area to its top, e.g. fraction 0.25 puts it at
        // 75% of the height.
        val top = drawRect.height() * (1F - fraction)
        matrix.setTranslate(0F, top)
        scaledBitmap?.also { bitmap ->
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
    }

    override fun onBoundsChanged(drawRect: RectF) {
        super.onBoundsChanged(drawRect)
        val width = drawRect.width()
        val height = drawRect.height()
        // With a zero size, no bitmap is kept, and drawAnimation then draws nothing.
        scaledBitmap = if (width.toInt() > 0 && height.toInt() > 0) {
            Bitmap.createScaledBitmap(sourceBitmap, width.toInt(), height.toInt(), false)
        } else {
            null
        }
    }
}
