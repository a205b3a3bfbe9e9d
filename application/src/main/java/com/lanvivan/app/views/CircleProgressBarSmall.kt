/*
 * A filled pie progress indicator: a background disc with a wedge that starts at the top and grows
 * clockwise with a progress from 0 to 100. Colours come from theme attributes, with blue and white
 * as defaults, and can be changed later through the public setters. setProgress animates rises the
 * same way CircleProgressBarBig does.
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

class CircleProgressBarSmall(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {
    private var progress = 0
    /**
     * Built once, on first use in onDraw, from the size measured at that moment; later size
     * changes do not update it.
     */
    private val rect by lazy {
        RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private var animator: ValueAnimator? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircleProgressBar,
            0,
            0
        ).apply {
            try {
                setProgressColor(
                    getColor(
                        1,
                        Color.BLUE
                    )
                )
                setBackgroundCircleColor(
                    getColor(
                        0,
                        Color.WHITE
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(rect, backgroundPaint)
        // useCenter = true closes the arc through the centre, so a progress of 50 fills the right
        // half as a wedge.
        canvas.drawArc(rect, -90f, progress * 3.6f, true, progressPaint)
    }

    /**
     * Only the paint changes here; the new colour shows on the next redraw.
     */
    fun setBackgroundCircleColor(@ColorInt color: Int) {
        backgroundPaint.color = color
    }

    fun setProgress(progress: Int) {
        if (progress < 0 || this.progress == progress || progress > 100) return
        animator?.cancel()
        if (progress < this.progress) {
            this.progress = progress
            invalidate()
            return
        }
        // Intermediate values so the sector grows smoothly towards the new progress
        val step: Int = 200 / (progress - this.progress)
        val numericalProgresses = (this.progress..progress step step)
            .let { if (it.last == progress) it else it + progress }
            .toList()
            .toIntArray()
        this.animator = ValueAnimator.ofInt(*numericalProgresses).apply {
            duration = 200
            addUpdateListener {
                this@CircleProgressBarSmall.progress = it.animatedValue as Int
                this@CircleProgressBarSmall.invalidate()
            }
            start()
        }
    }

    fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
    }
}
