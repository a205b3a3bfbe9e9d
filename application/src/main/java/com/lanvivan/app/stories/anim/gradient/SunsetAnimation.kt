/*
 * Three-color radial gradient centered a quarter width below the bottom edge, whose radius shrinks
 * and middle stop moves inward as progress grows.
 */
package com.lanvivan.app.stories.anim.gradient

import android.animation.FloatEvaluator
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

class SunsetAnimation : RadialGradientAnimation(
    intArrayOf(
        Color.parseColor("#FEF401"),
        Color.parseColor("#EC4302"),
        Color.parseColor("#872FF8")
    ),
    floatArrayOf(0.06f, 0.8f, 1.0f)
) {
    override fun createRadialGradient(
        drawRect: RectF,
        colors: IntArray,
        colorPositions: FloatArray,
        evaluator: FloatEvaluator,
        fraction: Float
    ): RadialGradient {
        val width = drawRect.width()
        val x = drawRect.centerX()
        val y1 = drawRect.bottom + width * 0.25f
        val y = y1
        // The radius shrinks from three widths to two; width 1000 at fraction 0.5 gives 2500.
        val radius = evaluator.evaluate(fraction, 3.0f * width, width * 2.0f)
        // This writes into the stop array the base class holds, so the new middle stop persists
        // for later calls; it moves from 0.8 to 0.2, giving 0.5 at fraction 0.5.
        colorPositions[1] = evaluator.evaluate(fraction, 0.8f, 0.2f)

        return RadialGradient(
            x,
            y,
            radius,
            colors,
            colorPositions,
            Shader.TileMode.CLAMP
        )
    }
}
