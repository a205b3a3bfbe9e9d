/*
 * Holds the size and progress of one story background and hands them to subclasses: setSize keeps
 * origin-based bounds and reports only real changes, setFraction clamps progress to 0..1 and asks
 * for a recompute, and draw asks for painting. Nothing is updated or drawn while the bounds are
 * empty, and setSize alone never triggers updateAnimation.
 */
package com.lanvivan.app.stories.anim.base

import android.graphics.Canvas
import android.graphics.RectF

abstract class StoryAnimation {
    private val bounds = RectF()
    private var fraction = 0.0f

    // public

    fun setSize(w: Int, h: Int) {
        val newBounds = RectF(0.0f, 0.0f, w.toFloat(), h.toFloat())
        if (bounds != newBounds) {
            bounds.set(newBounds)
            onBoundsChanged(newBounds)
        }
    }

    fun setFraction(fraction: Float) {
        this.fraction = fraction.coerceIn(0.0f, 1.0f)
        if (!bounds.isEmpty) {
            updateAnimation(bounds, this.fraction)
        }
    }

    fun draw(canvas: Canvas) {
        if (bounds.isEmpty) {
            return
        }

        drawAnimation(canvas, bounds, fraction)
    }

    // protected

    protected abstract fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float)
    protected abstract fun updateAnimation(drawRect: RectF, fraction: Float)

    protected open fun onBoundsChanged(drawRect: RectF) {
    }
}
