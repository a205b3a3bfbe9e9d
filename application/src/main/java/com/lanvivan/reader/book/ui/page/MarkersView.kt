/*
 * Draws text markers over a page. Each marker's rectangles are drawn as filled boxes or as a line
 * along their bottom edge. A marker's color is an index into a color-array resource, and the paint
 * is blended into what lies beneath using the blend mode for the current Mode: MULTIPLY in light
 * mode, SCREEN in dark mode. Assigning pageMarkers triggers a redraw only when the new value
 * differs. Changing mode swaps the blend mode and color array, then redraws.
 */
package com.lanvivan.reader.book.ui.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import com.lanvivan.reader.book.R
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class MarkersView(context: Context): View(context) {

    /**
     * Delegated to PageMarkersObserver. Assigning a value equal to the current one does nothing; a
     * different value calls invalidateView.
     */
    var pageMarkers: PageMarkers by PageMarkersObserver(this)

    var mode: Mode = Mode.LIGHT
        set(value) {
            field = value
            // Both the blend mode and the color array are updated before invalidate, so the next
            // onDraw uses the new pair together.
            xfermode = xfermodeFor(value)
            colorArrayRes = colorArrayFor(value)
            invalidate()
        }

    /**
     * Resource id of the color array that onDraw reads, initialised to match the default LIGHT
     * mode.
     */
    private var colorArrayRes = colorArrayFor(Mode.LIGHT)

    /**
     * Read lazily because resources are only reached on the first draw.
     */
    private val paintStrokeWidth by lazy(NONE) { resources.getDimensionPixelSize(R.dimen.selection_stroke_width) }

    private var xfermode: PorterDuffXfermode = xfermodeFor(Mode.LIGHT)

    private val paint = Paint()

    enum class Mode {
        LIGHT, DARK
    }

    private fun xfermodeFor(mode: Mode) = when(mode) {
        Mode.LIGHT -> PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        Mode.DARK -> PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }

    private fun colorArrayFor(mode: Mode) = when(mode) {
        Mode.LIGHT -> R.array.marker_light_colors
        Mode.DARK -> R.array.marker_dark_colors
    }

    private fun strokeStyleFor(markerStyle: PageMarkers.Style) = when(markerStyle) {
        PageMarkers.Style.FILL -> Paint.Style.FILL
        PageMarkers.Style.UNDERSCORE -> Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        // Obtained fresh on each draw and recycled after all markers are painted.
        val typedArray = resources.obtainTypedArray(colorArrayRes)
        for (marker in pageMarkers.markers) {
            // marker.color is an index into the array, not a color value. An entry with no value
            // draws as Color.TRANSPARENT.
            paint.color = typedArray.getColor(marker.color, Color.TRANSPARENT)
            paint.style = strokeStyleFor(marker.style)
            paint.strokeWidth = paintStrokeWidth.toFloat()
            paint.xfermode = xfermode
            for (rect in marker.rects) {
                when (marker.style) {
                    PageMarkers.Style.FILL -> {
                        canvas.drawRect(rect, paint)
                    }
                    PageMarkers.Style.UNDERSCORE -> {
                        // Only the rectangle's bottom edge is drawn, from left to right. It is
                        // stroked with the stroke width set above.
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.bottom.toFloat(),
                            rect.right.toFloat(),
                            rect.bottom.toFloat(),
                            paint
                        )
                    }
                }
            }
        }
        typedArray.recycle()
    }

    private fun invalidateView() {
        // Redraw once, then skip drawing while there are no markers
        setWillNotDraw(false)
        invalidate()
        // Skipping draws is decided from the markers just assigned, so an empty set still gets the
        // redraw requested above.
        setWillNotDraw(pageMarkers.isEmpty)
    }

    private class PageMarkersObserver(private val view: MarkersView): ObservableProperty<PageMarkers>(PageMarkers.EMPTY) {

        override fun afterChange(property: KProperty<*>, oldValue: PageMarkers, newValue: PageMarkers) {
            // Equality decides this. Reassigning an equal PageMarkers causes no redraw.
            if (oldValue != newValue) {
                view.invalidateView()
            }
        }

    }
}
