package com.lanvivan.reader.book.ui.page.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

@Deprecated("Remove it?")
class ContourSelectionView(context: Context) : AbsSelectionView(context) {

    private lateinit var paint: Paint
    /**
     * Only this class can assign the path.
     */
    lateinit var path: Path
        private set

    override fun getPaint(): Paint = paint

    /**
     * Uses the same paint that getPaint() returns.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
