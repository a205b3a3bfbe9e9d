package com.lanvivan.app.stories.anim.base

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

abstract class StoryImageAnimation(private val image: Bitmap) : StoryAnimation() {
    private val matrix = Matrix()
    /**
     * The image's own pixel size, kept apart from the drawing rect held by StoryAnimation.
     */
    private val bounds = RectF(0.0f, 0.0f, image.width.toFloat(), image.height.toFloat())

    /**
     * The same Matrix on every call, so changes persist between frames.
     */
    protected fun getMatrix(): Matrix {
        return matrix
    }

    protected fun getBounds(): RectF {
        return bounds
    }

    protected fun getImage(): Bitmap {
        return image
    }
}
