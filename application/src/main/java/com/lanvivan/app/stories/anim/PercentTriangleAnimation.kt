/*
 * Draws a triangle frame and reveals a fill image through a vertical gradient mask whose lower
 * edge moves with the fraction and the percent. updateAnimation rebuilds the gradient, and
 * drawAnimation composites the fill with it on an offscreen layer.
 */
package com.lanvivan.app.stories.anim

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import com.lanvivan.R
import com.lanvivan.app.stories.anim.base.StoryAnimation

class PercentTriangleAnimation(
    context: Context,
    private val percent: Int
) : StoryAnimation() {

    private val frameBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_frametriangle)
    private val fillBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_filltriangle)
    private val bitmapPaint = Paint(ANTI_ALIAS_FLAG)
    private val maskPaint = Paint()
    private var gradient: LinearGradient? = null

    private fun createGradient(drawRect: RectF, fraction: Float): LinearGradient {
        // The gradient ends at (100 − percent)% of the height scaled by the fraction. For height
        // 1000, percent 30 and fraction 1, the fill stays opaque to y = 560, fades out by y = 700,
        // and is transparent below.
        val y1 = drawRect.height() * ((100F - percent) / 100F) * fraction
        return LinearGradient(
            0F,
            0F,
            0F,
            y1,
            intArrayOf(Color.BLACK, Color.TRANSPARENT),
            floatArrayOf(0.8F, 1F),
            Shader.TileMode.CLAMP
        )
    }

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        canvas.drawBitmap(frameBitmap, null, drawRect, bitmapPaint)
        // The offscreen layer keeps DST_IN limited to the fill, so the frame drawn above is not
        // masked.
        canvas.saveLayerAlpha(drawRect, 255)
        // DST_IN keeps fill pixels only where the gradient is opaque.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // Builds a gradient here if updateAnimation has not yet run.
        maskPaint.shader = gradient ?: createGradient(drawRect, fraction)
        canvas.drawBitmap(fillBitmap, null, drawRect, bitmapPaint)
        canvas.drawRect(drawRect, maskPaint)
        canvas.restore()
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
        gradient = createGradient(drawRect, fraction)
    }
}
