/*
 * Base view holding a PageSelection through SelectionChangeObserver, so assigning a different
 * selection redraws the view via refreshSelection; subclasses supply the Paint.
 */
package com.lanvivan.reader.book.ui.page.selection

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.lanvivan.reader.book.ui.page.PageSelection

abstract class AbsSelectionView(context: Context) : View(context) {

    companion object {
        // Redraws the view and skips drawing while the selection is empty.
        fun refreshSelection(view: AbsSelectionView) = with(view) {
            setWillNotDraw(false)
            invalidate()
            setWillNotDraw(pageSelection.isEmpty)
        }
    }

    /**
     * Starts at PageSelection.EMPTY and triggers a refresh only when the assigned value differs.
     */
    private val pageSelectionDelegate = SelectionChangeObserver(this)

    var pageSelection: PageSelection by pageSelectionDelegate

    protected abstract fun getPaint(): Paint
}
