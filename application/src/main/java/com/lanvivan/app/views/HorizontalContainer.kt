/*
 * Horizontal row that splits the screen width, less side padding, into equal columns and fills
 * them with views from a callback, replacing any earlier children.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanvivan.common.android.getScreenWidth
import com.lanvivan.common.android.setPaddings

/**
 * Horizontal [LinearLayout] with static columns
 */
class HorizontalContainer(
        context: Context,
        private val padding: Int = 0
) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPaddings(left = padding, right = padding)
    }

    fun populateColumns(columnsNumber: Int, viewCreatorFunc: (index: Int, width: Int) -> View?) {
        // For example, a screen 1080 px wide with 24 px padding and 3 columns gives (1080 − 48) /
        // 3 = 344. Integer division drops any remainder, and a column count of 0 throws
        // ArithmeticException before any views are removed.
        val columnWidth = (context.getScreenWidth() - padding * 2) / columnsNumber
        removeAllViews()
        for (i in 0 until columnsNumber) {
            viewCreatorFunc.invoke(i, columnWidth)?.let {
                addView(it)
            }
        }
    }
}
