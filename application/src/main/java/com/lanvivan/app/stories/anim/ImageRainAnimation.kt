/*
 * Scatters the given bitmaps over the draw area and lifts them upward as the fraction grows,
 * adding more images over time. updateAnimation changes the shared points list and drawAnimation
 * only renders it, so a frame shows whatever the last update left. Each point grows in from the
 * fraction at which it was created, and it starts rising only once it reaches full size.
 */
package com.lanvivan.app.stories.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.PointF
import android.graphics.RectF
import com.lanvivan.app.stories.anim.base.StoryAnimation
import kotlin.math.abs
import kotlin.random.Random

class ImageRainAnimation(
    private val images: List<Bitmap>
) : StoryAnimation() {

    private val paint = Paint(ANTI_ALIAS_FLAG)
    /**
     * Fraction span over which a new point grows to full size; it also sets the vertical gap
     * between points as a share of the height.
     */
    private val fadeFraction = 0.05F
    private var previousOffset = 0F
    private val points = ArrayList<ImagePoint>()
    private val matrix = Matrix()

    private fun createPoint(drawRect: RectF, fraction: Float): ImagePoint {
        val bitmap = if (images.size == 1) {
            images[0]
        } else {
            images.random()
        }
        val position = findFreePosition(drawRect, bitmap)
        return ImagePoint(position.x, position.y, bitmap, fraction)
    }

    // Tries a few random positions, preferring one that does not overlap existing points
    private fun findFreePosition(drawRect: RectF, bitmap: Bitmap): PointF {
        // Clearance added above and below each existing point, e.g. 5% of an 800 px tall area
        // gives 40 px.
        val minDistance = drawRect.height() * fadeFraction
        var attempts = 0
        var position: PointF
        do {
            var isOccupied = false
            attempts++
            val x = (drawRect.right * Random.nextFloat() - bitmap.width).coerceAtLeast(0F)
            val y = (drawRect.bottom * Random.nextFloat() - bitmap.height).coerceAtLeast(0F)
            position = PointF(x, y)

            for (point in points) {
                val candidateBounds = RectF(point.bounds).apply {
                    inset(0F, -minDistance)
                }
                if (candidateBounds.intersects(x, y, x + bitmap.width, y + bitmap.height)) {
                    isOccupied = true
                    break
                }
            }
        } while (attempts < 5 && isOccupied)
        return position
    }

    private fun moveToBottom(imagePoint: ImagePoint, drawRect: RectF) {
        imagePoint.bounds.offsetTo(
            drawRect.width() - imagePoint.bounds.right,
            drawRect.height() - imagePoint.bounds.bottom
        )
    }

    private fun animatePoint(imagePoint: ImagePoint, offsetY: Float, fraction: Float) {
        // Growth is measured from the point's own start: a point created at 0.20 is half size at
        // 0.225 and full size from 0.25.
        val scale = (abs(fraction - imagePoint.startFraction) / fadeFraction).coerceAtMost(1F)
        imagePoint.scale = scale
        if (scale >= 1F) {
            imagePoint.bounds.offset(0F, -offsetY)
        }
    }

    override fun drawAnimation(canvas: Canvas, drawRect: RectF, fraction: Float) {
        points.forEach { point ->
            matrix.setTranslate(point.bounds.left, point.bounds.top)
            matrix.preScale(
                point.scale,
                point.scale,
                point.bounds.width() / 2F,
                point.bounds.height() / 2F
            )
            canvas.drawBitmap(point.bitmap, matrix, paint)
        }
    }

    override fun updateAnimation(drawRect: RectF, fraction: Float) {
        val offset = drawRect.height() * fraction
        // Distance moved this update comes from the change in fraction, e.g. height 1000 going
        // from 0.29 to 0.30 lifts grown points 10 px.
        val offsetY = abs(previousOffset - offset)

        points.forEach { point ->
            animatePoint(point, offsetY, fraction)
        }

        // Points that have risen past the top are moved rather than removed, so the list only ever
        // grows.
        points.filter { point -> point.bounds.bottom < drawRect.top }.forEach { point ->
            moveToBottom(point, drawRect)
        }

        if (images.isNotEmpty()) {
            // The target count scales with fraction up to 15, e.g. 0.41 × 15 = 6.15, so points are
            // added until there are 7.
            while (points.size < 15 * fraction) {
                points.add(createPoint(drawRect, fraction))
            }
        }

        previousOffset = offset
    }

    private class ImagePoint(
        x: Float,
        y: Float,
        val bitmap: Bitmap,
        val startFraction: Float,
        var scale: Float = 0.1F
    ) {

        val bounds = RectF(x, y, x + bitmap.width, y + bitmap.height)
    }
}
