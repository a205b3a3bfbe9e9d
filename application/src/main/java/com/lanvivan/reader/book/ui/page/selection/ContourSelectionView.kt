/*
 * Draws one stored Path with a default Paint; the path can be reassigned only inside the class, so
 * it stays empty unless its returned object is changed.
 */
package com.lanvivan.reader.book.ui.page.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

@Deprecated("Remove it?")
class ContourSelectionView(context: Context) : AbsSelectionView(context) {

    private var paint: Paint = Paint()
    var path: Path = Path()
        private set

    override fun getPaint(): Paint = paint

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
