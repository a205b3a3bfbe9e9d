/*
 * Scrolls a column of localized month names upward so that one month ends centered, then draws a
 * yellow arc under it during the last 2% of the fraction. Each month's alpha and text size shrink
 * with its distance from the vertical center. onBoundsChanged must run before the arc can appear,
 * because it sets the center coordinates and builds the path that updateAnimation measures.
 * drawAnimation reads scrollOffset and drawnPath, which updateAnimation sets.
 */
package com.lanvivan.app.stories.anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.res.ResourcesCompat
import com.lanvivan.R
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.spToPx
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.math.abs

class MonthAnimation(context: Context, monthOffset: Int, locale: Locale) : StoryAnimation() {

    private var halfHeight = 0F
    private var centerX = 0F
    private var centerY = 0F
    private var startX = 0F
    private var startY = 0F
    private var endX = 0F
    private var controlY = 0F
    private var scrollOffset = 0F
    private var progress = 0F

    private val calendar = Calendar.getInstance()
    private val monthFormat = SimpleDateFormat("LLLL", locale)
    /**
     * Row index that lands at the vertical center when the scroll finishes.
     */
    private val currentMonthIndex = 9
    private val months by lazy {
        val value = ArrayList<String>(12)
        repeat(12) { monthIndex ->
            calendar[Calendar.MONTH] = monthIndex
            val monthText = monthFormat.format(calendar.time)
            value.add(monthText.capitalize())
        }
        // Rotating by 9 − monthOffset puts calendar month monthOffset (0 = January) at index 9;
        // for example, offset 2 puts March there.
        Collections.rotate(value, currentMonthIndex - monthOffset)
        value
    }

    private val textPaint: Paint
    private val textSize = 52.spToPx()
    private val alpha = 255
    private val itemSpacing = 64.dpToPx()
    private val textBounds = Rect()

    private val pathPaint: Paint
    private val pathStartFraction = 0.98F
    private var pathMeasure: PathMeasure? = null
    private val arcPath = Path()
    private val drawnPath = Path()

    /**
     * Nine rows of travel, so at fraction 1 row 9 sits exactly at centerY.
     */
    private val totalScroll = itemSpacing * 9

    init {
        textPaint = Paint().apply {
            flags = ANTI_ALIAS_FLAG
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(context, R.font.lanvivan_rounded_medium)
        }

        pathPaint = Paint().apply {
            flags = ANTI_ALIAS_FLAG
            color = Color.parseColor("#FFD600")
            strokeWidth = 4.dpToPx().toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            textSize = this@MonthAnimation.textSize.toFloat()
            // Measures the final month at full text size, so the arc's width matches that word.
            getTextBounds(months[currentMonthIndex], 0, months[currentMonthIndex].length, textBounds)
        }
    }

    private fun computeFade(yChanged: Float, parameter: Float): Float {
        // With halfHeight 500 and y 750, parameter 1.3 gives 1 − 1.3 × 0.5 = 0.35, and parameter
        // 0.5 gives 0.75; the result is clamped at 0 for rows farther away.
        return (1 - parameter * (abs(halfHeight - yChanged) / halfHeight)).coerceAtLeast(0F)
    }

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        months.forEachIndexed { index, monthText ->
            val y = centerY + itemSpacing * index - scrollOffset
            val multiplier = computeFade(y, 1.3F)
            val textSizeFraction = computeFade(y, 0.5F)
            textPaint.alpha = (multiplier * alpha).toInt()
            textPaint.textSize = textSize * textSizeFraction
            canvas.drawText(monthText, centerX, y, textPaint)
        }

        canvas.drawPath(drawnPath, pathPaint)
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
        scrollOffset = totalScroll * fraction
        // Before 0.98 the path is left as it was, so no arc is drawn during the scroll.
        if (fraction > pathStartFraction) {
            // Rescales the last 2% to 0..1, e.g. fraction 0.99 gives 0.5, which draws the first
            // half of the arc.
            progress = (fraction - pathStartFraction) / (1 - pathStartFraction)
            // Stays null until onBoundsChanged has built the arc.
            pathMeasure?.apply {
                getSegment(0F, length * progress, drawnPath, true)
            }
        }
    }

    override fun onBoundsChanged(drawRect: RectF) {
        super.onBoundsChanged(drawRect)

        halfHeight = drawRect.height() / 2F
        centerX = drawRect.width() / 2F
        centerY = drawRect.height() / 2F
        startX = centerX - textBounds.width() / 2
        startY = centerY + 16.dpToPx()
        endX = centerX + textBounds.width() / 2
        controlY = centerY + 8.dpToPx()
        // The curve starts 16 dp below center at the word's left edge and bends through a control
        // point at center to end 8 dp below center at the right edge.
        arcPath.apply {
            moveTo(startX, startY)
            quadTo(centerX, controlY, endX, controlY)
        }
        pathMeasure = PathMeasure(arcPath, false)
    }
}
