/*
 * Gives a solid selection view one selection with a rect, then the empty selection, and checks the
 * view's will-not-draw flag after each.
 */
package com.lanvivan.reader.book.ui.page.selection

import android.graphics.RectF
import com.lanvivan.reader.book.ui.page.PageSelection
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The page's selection highlight draws only while a selection with rects is set.
 */
@RunWith(RobolectricTestRunner::class)
class SelectionViewTest {

    @Test
    fun highlightDrawsWhileASelectionIsSetAndStopsWhenItIsCleared() {
        val view = SolidSelectionView(RuntimeEnvironment.getApplication())
        // One 10 by 10 rect is enough to switch drawing on.
        view.pageSelection = PageSelection(0.25, listOf(RectF(0f, 0f, 10f, 10f)))
        assertFalse(view.willNotDraw())
        view.pageSelection = PageSelection.EMPTY
        assertTrue(view.willNotDraw())
    }
}
