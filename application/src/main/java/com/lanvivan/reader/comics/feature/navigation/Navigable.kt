package com.lanvivan.reader.comics.feature.navigation

/**
 * A pages view the navigation (taps, keys) can turn.
 */
interface Navigable {
    fun navigateToNextPage()

    fun navigateToPreviousPage()

    /** Shows [page]; a smooth move animates there. */
    fun scrollToPage(page: Int, smooth: Boolean = false)
}
