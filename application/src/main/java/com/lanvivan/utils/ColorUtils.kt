/*
 * Color helpers: alpha blending of one color over a background, and darker, less saturated
 * variants computed in HSL. The variants are extension properties that return a function, and its
 * Boolean argument chooses between the altered color and the original one.
 */
package com.lanvivan.utils

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtils {
    @ColorInt
    fun blendColors(@ColorInt color: Int, @ColorInt bgColor: Int): Int {
        // Worked case: red with alpha 128 over white gives a ratio of about 0.502, so red = 255,
        // green = blue = 255 × 0.498 ≈ 127 after truncation. The background's alpha is ignored and
        // the result is opaque.
        val ratio = Color.alpha(color) / 255f
        val inverseRatio = 1 - ratio
        val red = Color.red(color) * ratio + Color.red(bgColor) * inverseRatio
        val green = Color.green(color) * ratio + Color.green(bgColor) * inverseRatio
        val blue = Color.blue(color) * ratio + Color.blue(bgColor) * inverseRatio
        return Color.rgb(red.toInt(), green.toInt(), blue.toInt())
    }

    /**
     * The HSL work runs on every call, even with false, which returns the receiver unchanged; true
     * scales saturation by 0.6 and lightness by 0.4.
     */
    val Int.saturateColor: (Boolean) -> Int
        get() = {
            val hsl = toHsl()
            val saturation = (hsl[1] * 0.6f).coerceIn(0f, 1f)
            val lightness = (hsl[2] * 0.4f).coerceIn(0f, 1f)
            val saturated = androidx.core.graphics.ColorUtils.HSLToColor(floatArrayOf(hsl[0], saturation, lightness))
            if (it) {
                saturated
            } else {
                this
            }
        }

    val Int.saturateColorWithOpacity: (Boolean) -> Int
        get() = {
            val hsl = toHsl()
            val saturation = (hsl[1] * 0.6f).coerceIn(0f, 1f)
            val lightness = (hsl[2] * 0.6f).coerceIn(0f, 1f)
            // HSL components are passed to the HSV conversion with 80% opacity
            val saturated = Color.HSVToColor((255 * 0.8f).toInt(), floatArrayOf(hsl[0], saturation, lightness))
            if (it) {
                saturated
            } else {
                this
            }
        }

    /**
     * colorToHSL fills hue in degrees, then saturation and lightness in 0 to 1.
     */
    fun Int.toHsl(): FloatArray {
        val hslArray = FloatArray(3)
        androidx.core.graphics.ColorUtils.colorToHSL(this, hslArray)
        return hslArray
    }
}
