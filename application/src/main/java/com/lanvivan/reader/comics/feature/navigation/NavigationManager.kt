package com.lanvivan.reader.comics.feature.navigation

import android.view.View
import com.lanvivan.reader.comics.ComicsReaderSettings

/**
 * Turns taps into page turns: in the pager, a tap on the left or right third turns back or forward
 * (the other way round with inverted pagination); a tap in the middle, or any tap in the vertical
 * list, toggles the reader's UI.
 */
class NavigationManager(
    private val view: View,
    private val settings: ComicsReaderSettings,
    private val navigable: Navigable,
    private val invertedPagination: Boolean,
    private val toggleUi: () -> Unit
) {

    fun onTap(x: Float, width: Int) {
        if (settings.isVerticalMode(view.context) || width <= 0) {
            toggleUi()
            return
        }
        val third = width / 3f
        when {
            x < third -> if (invertedPagination) navigable.navigateToNextPage() else navigable.navigateToPreviousPage()
            x > width - third -> if (invertedPagination) navigable.navigateToPreviousPage() else navigable.navigateToNextPage()
            else -> toggleUi()
        }
    }
}
