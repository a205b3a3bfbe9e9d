/*
 * Sizes itself to the largest box with width-to-height ratio wRatio that fits the parent's measure
 * specs, and measures each child at exactly that box. Setting wRatio requests a new layout pass,
 * and onMeasure reads it on every pass.
 */
package com.lanvivan.app.views.cover.material

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class CoverRatioLayout protected constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var wRatio: Double = 0.0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the default Int.MIN_VALUE for UNSPECIFIED specs and the spec size
        // otherwise, so a negative value marks an unbounded axis.
        val specW = View.getDefaultSize(Int.MIN_VALUE, widthMeasureSpec)
        val specH = View.getDefaultSize(Int.MIN_VALUE, heightMeasureSpec)
        // Largest size with the width/height ratio wRatio that fits into the available space
        var w: Int
        var h: Int
        when {
            specW >= 0 -> {
                // Example: specW 300 and wRatio 0.75 give h 400; if specH is 350, h drops to 350
                // and w to 262.
                h = (specW / wRatio).toInt()
                if (specH >= 0 && h > specH) {
                    h = specH
                    w = (h * wRatio).toInt()
                } else {
                    w = specW
                }
            }
            specH >= 0 -> {
                h = specH
                w = (h * wRatio).toInt()
            }
            else -> {
                h = 0
                w = 0
            }
        }
        val wMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val hMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // With both axes EXACTLY the view takes the parent's size, but the children below still
        // get the ratio box.
        if (wMode == View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(specW, specH)
        } else {
            setMeasuredDimension(w, h)
        }
        val childW = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val childH = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        (0 until childCount).mapNotNull { getChildAt(it) }.forEach { measureChild(it, childW, childH) }
    }
}
