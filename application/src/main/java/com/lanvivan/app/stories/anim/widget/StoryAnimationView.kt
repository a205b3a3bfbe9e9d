/*
 * Hosts one StoryAnimation, feeding it the view size from measure and size-change callbacks and
 * the stored progress, and drawing it in onDraw. Progress is kept even when no animation is set,
 * so an animation attached after layout gets the current size and progress at once.
 */
package com.lanvivan.app.stories.anim.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.lanvivan.app.stories.anim.base.StoryAnimation

class StoryAnimationView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    private var animation: StoryAnimation? = null
    private var progress = 0.0f

    override fun onDraw(canvas: Canvas) {
        animation?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        animation?.setSize(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        animation?.setSize(w, h)
    }

    fun setAnimation(animation: StoryAnimation) {
        // Before layout the measured size is not final, so the animation gets its size later from
        // onMeasure or onSizeChanged.
        if (isLaidOut) {
            animation.setSize(measuredWidth, measuredHeight)
            animation.setFraction(progress)
        }

        this.animation = animation

        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        animation?.setFraction(progress)

        invalidate()
    }
}
