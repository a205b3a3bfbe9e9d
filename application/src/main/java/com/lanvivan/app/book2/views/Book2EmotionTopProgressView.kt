/*
 * Draws a single bar split into coloured segments whose widths are proportional to each emotion's
 * share of the total count. setEmotions turns ratings into colour and weight pairs, then requests
 * a redraw. onSizeChanged rebuilds a rounded-rectangle clip path from the view's size and the
 * corner radius read from XML. onDraw paints the segments inside that clip. onMeasure takes the
 * width given by the parent and a fixed default height unless the height is exact.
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
import androidx.core.graphics.withClip
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.EmotionRating

class Book2EmotionTopProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val segmentSpacing: Float = dpToPx(2).toFloat()
    private val defaultHeight: Int = dpToPx(8)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cornerRadius: Float = dpToPx(0).toFloat()
    private var data: List<EmotionRect> = mutableListOf()
    private var bounds: RectF = RectF()
    private var clipPath: Path = Path()

    init {
        setUpAttributes(attrs)
    }

    /**
     * Reads index 0 of the styleable array as the corner radius, falling back to dpToPx(0). The
     * typed array must be recycled after reading.
     */
    private fun setUpAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.Book2EmotionTopProgressView, 0, 0).apply {
            cornerRadius = getDimensionPixelSize(0, dpToPx(0)).toFloat()
            recycle()
        }
    }

    fun setEmotions(emotions: List<EmotionRating>) {
        // Weights are counter divided by total. For counters 5, 3 and 2 the total is 10, giving
        // weights 0.5, 0.3 and 0.2. A zero total gives every segment weight 0, so nothing is
        // drawn.
        val total = emotions.sumOf { it.counter }.toFloat()
        // Color.parseColor throws IllegalArgumentException if backgroundColor is not a colour
        // string it understands.
        data = emotions.map { EmotionRect(Color.parseColor(it.emotion.backgroundColor), if (total > 0f) it.counter / total else 0f) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // withClip saves the canvas before running the block and restores it after, so the
        // translations inside do not leak past this draw.
        canvas.withClip(clipPath) {
            val width = measuredWidth.toFloat()
            val height = measuredHeight.toFloat()
            data.forEachIndexed { index, (color, weight) ->
                paint.color = color
                // Each segment after the first starts segmentSpacing into its slot, which leaves a
                // gap of background between segments. At width 100 with weights 0.5, 0.3 and 0.2,
                // the rects cover 0–50, 52–80 and 82–100 in absolute terms.
                val startOffset = if (index == 0) 0f else segmentSpacing
                val endOffset = weight * width
                canvas.drawRect(startOffset, 0f, endOffset, height, paint)
                // Moving the origin to the end of this segment lets the next one be drawn from
                // local x 0.
                canvas.translate(endOffset, 0f)
            }
        }
    }

    /**
     * The width is taken from the spec whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> defaultHeight
            else -> 0
        }
        setMeasuredDimension(width, height)
    }

    /**
     * The clip path depends on the size, so it is rebuilt here whenever the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    data class EmotionRect(val color: Int, val weight: Float)

    companion object
}
