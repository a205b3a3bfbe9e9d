/*
 * Fills every rectangle of the current page selection with a mode-dependent color and blend mode:
 * light mode multiplies onto the page, dark mode screens it. Setting mode recomputes the xfermode
 * and color resource id and invalidates, and onDraw copies both onto the paint on each draw.
 */
package com.lanvivan.reader.book.ui.page.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import com.lanvivan.reader.book.ResourceIds

class SolidSelectionView(context: Context) : AbsSelectionView(context) {

    enum class Mode {
        LIGHT,
        DARK
    }

    private var paint: Paint = Paint()

    var mode: Mode = Mode.LIGHT
        set(value) {
            field = value

            xfermode = createXfermode(field)
            // Stores a color resource id, resolved to an actual color only in onDraw.
            color = getColorResId(mode)

            invalidate()
        }
    /**
     * Initialized from the default LIGHT mode, matching the initial color field, because the mode
     * setter does not run for the initializer.
     */
    private var xfermode: PorterDuffXfermode = createXfermode(mode)
    private var color: Int = ResourceIds.color.selection_light

    override fun onDraw(canvas: Canvas) {
        // The paint is reconfigured on every draw so it always reflects the latest mode.
        paint.apply {
            xfermode = this@SolidSelectionView.xfermode
            color = ContextCompat.getColor(context, this@SolidSelectionView.color)
        }
        pageSelection.rects.forEach { rect ->
            canvas.drawRect(rect, paint)
        }
    }

    override fun getPaint(): Paint = paint

    private fun createXfermode(mode: Mode) = when (mode) {
        Mode.LIGHT -> PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        Mode.DARK -> PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }

    private fun getColorResId(mode: Mode) = when (mode) {
        Mode.LIGHT -> ResourceIds.color.selection_light
        Mode.DARK -> ResourceIds.color.selection_dark
    }
}
