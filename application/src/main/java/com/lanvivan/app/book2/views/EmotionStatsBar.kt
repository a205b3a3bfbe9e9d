/*
 * Draws a single horizontal bar split into coloured segments, each as wide as its rating's share
 * of the summed counters. setEmotions turns ratings into colour and weight pairs and requests a
 * redraw. onSizeChanged rebuilds a rounded-rectangle clip path from the new size and corner
 * radius, and onDraw clips to it before painting the segments. The clip path is empty until a size
 * has been assigned, so nothing is drawn before layout.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.EmotionRating

class EmotionStatsBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Blank space left before every segment after the first; it is taken out of that segment's own
     * width.
     */
    private val gap = 2.dpToPx().toFloat()
    /**
     * Height used whenever the parent does not fix an exact height.
     */
    private val minHeight = 8.dpToPx()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var cornerRadius: Float = 0.dpToPx().toFloat()

    private var emotionRects: List<EmotionRect> = ArrayList()

    private var bounds = RectF()
    private var clipPath = Path()

    class EmotionRect(val color: Int, val weight: Float) {
        override fun hashCode(): Int {
            return color * 31 + weight.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmotionRect) return false

            if (color != other.color) return false
            if (weight.compareTo(other.weight) != 0) return false

            return true
        }

        override fun toString(): String {
            return "EmotionRect(color=$color, weight=$weight)"
        }
    }

    init {
        setUpAttributes(attrs)
    }

    private fun setUpAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.EmotionStatsBar, 0, 0
        )
        cornerRadius = typedArray.getDimensionPixelSize(
                0, 0.dpToPx()
        ).toFloat()
        typedArray.recycle()
    }

    fun setEmotions(emotions: List<EmotionRating>) {
        // For example, counters of 3 and 1 give a total of 4, so the weights are 0.75 and 0.25.
        val total = emotions.sumBy { it.counter }.toFloat()
        emotionRects = emotions
                .map {
                    EmotionRect(
                            color = Color.parseColor(it.emotion.backgroundColor),
                            weight = if (total > 0f) it.counter / total else 0f
                    )
                }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        try {

            // Segments are laid out one after another; all but the first start after a gap
            emotionRects.forEachIndexed { index, emotionRect ->
                fillPaint.color = emotionRect.color
                // Each rectangle is drawn in coordinates shifted by the earlier segments. With a
                // width of 200 and weights of 0.75 and 0.25, the first spans 0 to 150, then the
                // second spans 152 to 200 after the shift.
                val leftSide = if (index == 0) 0f else gap
                val segmentWidth = emotionRect.weight * measuredWidth
                canvas.drawRect(
                        leftSide, 0f, segmentWidth, measuredHeight.toFloat(), fillPaint
                )
                // Moving the origin lets the next segment start at local x 0, so no running offset
                // is needed.
                canvas.translate(segmentWidth, 0f)
            }

        } finally {
            // Restoring to the saved count undoes both the clip and every translate, even if
            // drawing throws.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width always takes the spec size, whatever the width mode.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height: Int
        val heightModeSpec = MeasureSpec.getMode(heightMeasureSpec)
        val heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec)

        height = when (heightModeSpec) {
            // The available height is ignored in these modes, so the bar stays at its minimum
            // height even when more space is offered.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> minHeight
            MeasureSpec.EXACTLY -> heightSizeSpec
            else -> 0
        }

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // Resetting first keeps only one rounded rectangle in the path; without this, shapes from
        // earlier sizes would pile up.
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    companion object
}
