/*
 * A SeekBar that draws an extra dot over the normal bar at a fractional position within the padded
 * track, tinted by whether it lies before or after the current progress point. setPointPercent
 * animates dotPercent from its present value to the target, and each animation frame sets
 * dotPercent, whose setter invalidates the view so onDraw repaints the dot.
 */
package com.lanvivan.app.reader.nightmode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.annotation.FloatRange
import com.lanvivan.app.R

class LightingSeekBar(context: Context, attributeSet: AttributeSet?) : SeekBar(context, attributeSet) {

    /**
     * Fraction of availableWidth where the dot sits; the setter skips invalidate when the value is
     * unchanged, so repeated equal frames cause no redraw.
     */
    private var dotPercent: Float = 0f
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    // object updated every frame. Reused to prevent GC
    private val solidPaint = Paint()

    private val strokePaint: Paint = Paint().apply {
        color = Color.WHITE
    }

    private val availableWidth: Int
        get() = (width - (paddingStart + paddingEnd))

    private val dotLessColor: Int by lazy {
        resources.getColor(R.color.offwhite50)
    }
    private val dotMoreColor: Int by lazy {
        resources.getColor(R.color.offwhiteAlpha90)
    }
    private val dotSolidSize: Float by lazy {
        resources.getDimension(R.dimen.dot_solid_size)
    }
    private val dotStrokeSize: Float by lazy {
        resources.getDimension(R.dimen.dot_stroke_size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, paddingStart 16, availableWidth 184 and dotPercent 0.5 place the dot at 16
        // + 92 = 108.
        val dotX = paddingStart + availableWidth * dotPercent
        val seekBarCenterY = height.toFloat() / 2
        // This is measured inside the padded area, e.g. paddingStart 16, availableWidth 184 and
        // progress 30 of max 100 give 16 + 184 * 0.3 = 71.2.
        val progressPoint = paddingStart + (progress.toFloat() / max) * availableWidth

        // A dot left of the progress point takes dotLessColor; one exactly at or past it takes
        // dotMoreColor.
        solidPaint.color = if (dotX < progressPoint) {
            dotLessColor
        } else {
            dotMoreColor
        }

        // The stroke circle is drawn first so the solid circle paints over its centre.
        canvas.drawCircle(dotX, seekBarCenterY, dotStrokeSize, strokePaint)
        canvas.drawCircle(dotX, seekBarCenterY, dotSolidSize, solidPaint)
    }

    private var percentAnimator: ValueAnimator? = null

    fun setPointPercent(@FloatRange percent: Float) {
        // Cancelling the running animator stops two animators writing dotPercent at once, and the
        // new one starts from wherever the dot is now.
        percentAnimator?.cancel()
        percentAnimator = ValueAnimator.ofFloat(dotPercent, percent)
        percentAnimator?.addUpdateListener { animator ->
            dotPercent = animator.animatedValue as Float
        }
        percentAnimator?.start()
    }
}
