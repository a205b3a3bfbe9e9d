/*
 * Draws a filled circle with a pie wedge over it whose sweep shows a value from 0 to 100. The
 * colors are read from styled attributes at construction and can be changed later. setProgress
 * updates the shared progress field, either at once when lowering it or through a ValueAnimator
 * that redraws on each frame, and onDraw reads that field.
 */
package com.lanvivan.app.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.lanvivan.R
import kotlin.ranges.IntRange
import kotlin.ranges.step

class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The bounds come from the measured size on first access in onDraw and are cached after that.
     */
    private val rect: RectF by lazy { RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()) }
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()

    private var progress = 0
    private var animator: ValueAnimator? = null

    init {
        backgroundPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        progressPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // Load attributes
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CircleProgressBar, 0, 0
        )

        try {
            setProgressColor(a.getColor(R.styleable.CircleProgressBar_progressColor, Color.BLUE))
            setBackgroundCircleColor(a.getColor(R.styleable.CircleProgressBar_backgroundCircleColor, Color.WHITE))
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(rect, backgroundPaint)
        // The wedge starts at 12 o'clock and sweeps 3.6 degrees per unit, so a progress of 25
        // gives a 90 degree quarter slice.
        canvas.drawArc(rect, -90f, progress * 3.6f, true, progressPaint)
    }

    fun setBackgroundCircleColor(@ColorInt color: Int) {
        backgroundPaint.color = color
    }

    fun setProgress(progress: Int) {
        // Values outside 0..100 and repeats of the current value are ignored.
        if (progress >= 0 && this.progress != progress && progress <= 100) {
            animator?.cancel()

            // Lowering the progress jumps straight to the new value without animating.
            if (progress < this.progress) {
                this.progress = progress
                invalidate()
            } else {
                val animate = progress - this.progress

                val duration = 200
                // For example, going from 0 to 50 gives a step of 200/50 = 4, so the values are 0,
                // 4, … 48, and 50 is appended below.
                val step = duration / animate
                val range = this.progress..progress
                val progressRange: IntProgression = range step step

                // Make sure the animation always ends on the target value
                val resultList = if (progressRange.last == range.last) {
                    progressRange.toList()
                } else {
                    progressRange + range.last
                }

                // The keyframes are spread over the fixed 200 ms.
                animator = ValueAnimator.ofInt(*resultList.toIntArray()).apply {
                    this.duration = 200L
                    addUpdateListener { animation ->
                        this@CircleProgressBar.progress = animation.animatedValue as Int
                        invalidate()
                    }
                }.also { it.start() }
            }
        }
    }

    fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
    }

    companion object
}
