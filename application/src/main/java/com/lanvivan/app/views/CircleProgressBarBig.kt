/*
 * A ring progress indicator: a full background circle with an arc over it that starts at the top
 * and runs clockwise in proportion to a progress from 0 to 100. Colours and stroke width come from
 * theme attributes at construction. onSizeChanged fits the arc's bounds to the view, and onDraw
 * reads only progress and those bounds. setProgress animates rises through intermediate values,
 * while drops, showCloud and complete jump straight to the new value after cancelling any running
 * animation.
 */
package com.lanvivan.app.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lanvivan.R

import kotlin.math.min

class CircleProgressBarBig(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {
    private var strokeWidth = 10f
    private var progressStrokeWidth = 10f
    private var progress = 0
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private var arcRect = RectF()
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
                        ContextCompat.getColor(context, 2131100855)
                    )
                )
                setBackgroundCircleColor(
                    getColor(
                        0,
                        ContextCompat.getColor(context, 2131100737)
                    )
                )
                // Both strokes read the same attribute, so the ring and the arc always share one
                // width.
                strokeWidth =
                    getDimension(2, 10f)
                progressStrokeWidth =
                    getDimension(2, 10f)
            } finally {
                recycle()
            }
        }
        backgroundPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = progressStrokeWidth
    }

    private fun setBackgroundCircleColor(@ColorInt color: Int) {
        backgroundPaint.color = color
    }

    private fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
    }

    /**
     * An empty ring, drawn around the cloud of an item that is not downloaded.
     */
    fun showCloud() {
        animator?.cancel()
        progress = 0
        invalidate()
    }

    fun complete() {
        if (progress == 100) return
        animator?.cancel()
        progress = 100
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The arc sweeps 3.6 degrees per percent: 25 gives 90°, a quarter turn from the top.
        val angle = progress * 3.6f
        canvas.drawArc(arcRect, 0f, 360f, false, backgroundPaint)
        canvas.drawArc(arcRect, -90f, angle, false, progressPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        super.onSizeChanged(
            width,
            height,
            oldwidth,
            oldheight
        )
        // The bounds are a square of the shorter side anchored at the top-left, inset by half the
        // stroke so the stroke stays inside; 100×80 with a stroke of 10 gives 5,5 to 75,75.
        val diameter = min(width, height).toFloat()
        arcRect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            diameter - strokeWidth / 2,
            diameter - strokeWidth / 2
        )
    }

    fun setProgress(progress: Int) {
        // Values outside 0–100, or equal to the current one, are ignored.
        if (progress < 0 || this.progress == progress || progress > 100) return
        animator?.cancel()
        // A lower value is shown at once, without animation.
        if (progress < this.progress) {
            this.progress = progress
            invalidate()
            return
        }
        // Intermediate values so the arc grows smoothly towards the new progress
        val step: Int = 200 / (progress - this.progress)
        val numericalProgresses = (this.progress..progress step step)
            .let { if (it.last == progress) it else it + progress }
            .toList()
            .toIntArray()
        // The animator runs through these values over 200 ms, and progress holds each intermediate
        // value, so a new call made during it compares against that value.
        this.animator = ValueAnimator.ofInt(*numericalProgresses).apply {
            duration = 200
            addUpdateListener {
                this@CircleProgressBarBig.progress = it.animatedValue as Int
                this@CircleProgressBarBig.invalidate()
            }
            start()
        }
    }
}
