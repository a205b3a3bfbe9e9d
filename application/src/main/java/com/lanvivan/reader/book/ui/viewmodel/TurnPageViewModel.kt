package com.lanvivan.reader.book.ui.viewmodel

import io.reactivex.Flowable

/**
 * Page turns asked for from outside the page view (a fixed-layout book turns them itself).
 */
interface TurnPageViewModel {

    enum class Direction {
        FORWARD,
        BACKWARD
    }

    fun observeDirections(): Flowable<Direction>

    fun turnPage(direction: Direction)
}
