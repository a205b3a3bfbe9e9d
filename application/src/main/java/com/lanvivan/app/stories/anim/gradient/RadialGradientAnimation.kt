/*
 * Fills the whole story area with a radial gradient whose shape follows the progress fraction.
 * updateAnimation rebuilds the gradient on each fraction change and caches it, and drawAnimation
 * paints with that cache. Subclasses supply colors and stops, and may override
 * createRadialGradient to move the center or change how the radius grows.
 */
package com.lanvivan.app.stories.anim.gradient

import android.animation.FloatEvaluator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import com.lanvivan.app.stories.anim.base.StoryAnimation

abstract class RadialGradientAnimation(
    private val colors: IntArray,
    private val colorPositions: FloatArray
) : StoryAnimation() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val evaluator = FloatEvaluator()
    private var gradient: RadialGradient? = null

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        // Before the first updateAnimation there is no cache, so a gradient is built for this
        // frame only and is rebuilt on every draw until an update stores one.
        paint.shader = gradient ?: createGradientIfNeeded(drawRect, fraction)
        canvas.drawRect(drawRect, paint)
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
        gradient = createGradientIfNeeded(drawRect, fraction)
    }

    protected open fun createRadialGradient(
        drawRect: RectF,
        colors: IntArray,
        colorPositions: FloatArray,
        evaluator: FloatEvaluator,
        fraction: Float
    ): RadialGradient {
        val x = drawRect.centerX()
        val y = drawRect.bottom
        val range = drawRect.width()
        // The center sits on the bottom edge and the radius grows linearly from the width to twice
        // the width; for a width of 1000 at fraction 0.5 the radius is 1500.
        val radius = evaluator.evaluate(fraction, range, range * 2.0f)

        return RadialGradient(
            x,
            y,
            radius,
            colors,
            colorPositions,
            Shader.TileMode.CLAMP
        )
    }

    private fun createGradientIfNeeded(drawRect: RectF, fraction: Float): RadialGradient? {
        return if (drawRect.isEmpty) {
            null
        } else {
            createRadialGradient(drawRect, colors, colorPositions, evaluator, fraction)
        }
    }
}
