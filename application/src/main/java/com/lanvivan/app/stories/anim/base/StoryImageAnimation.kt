/*
 * Base for story animations that draw a bitmap, giving subclasses a reusable matrix and the
 * image's own rectangle.
 */
package com.lanvivan.app.stories.anim.base

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

abstract class StoryImageAnimation(protected val image: Bitmap) : StoryAnimation() {
    protected val matrix = Matrix()
    protected val bounds = RectF(0.0f, 0.0f, image.width.toFloat(), image.height.toFloat())
}
