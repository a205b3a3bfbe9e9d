/*
 * Seven-stop radial gradient whose center starts below the bottom edge and sinks further as
 * progress grows, while the radius stays fixed.
 */
package com.lanvivan.app.stories.anim.gradient

import android.animation.FloatEvaluator
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

class SpaceAnimation : RadialGradientAnimation(
    intArrayOf(
        Color.parseColor("#5A9CD0"),
        Color.parseColor("#82C7EE"),
        Color.parseColor("#CCE8F3"),
        Color.parseColor("#E9F0F2"),
        Color.parseColor("#4C7AB6"),
        Color.parseColor("#0A264E"),
        Color.parseColor("#000000")
    ),
    floatArrayOf(0.16f, 0.24f, 0.32f, 0.37f, 0.44f, 0.57f, 0.82f)
) {
    override fun createRadialGradient(
        drawRect: RectF,
        colors: IntArray,
        colorPositions: FloatArray,
        evaluator: FloatEvaluator,
        fraction: Float
    ): RadialGradient {
        val width = drawRect.width()
        val height = drawRect.height()
        val x = drawRect.centerX()
        // The center starts a quarter width below the bottom and ends a third of the height lower;
        // with width 1000, height 2000 and bottom 2000, y goes from 2250 to 2910.
        val y1 = drawRect.bottom + width * 0.25f
        val y = evaluator.evaluate(fraction, y1, y1 + height * 0.33f)
        // The radius does not depend on fraction; width 1000 gives 4000.
        val radius = 4 * width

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
