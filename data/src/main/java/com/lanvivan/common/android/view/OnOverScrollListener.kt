package com.lanvivan.common.android.view

/**
 * Told when the user drags a pages view past its first (START) or last (END) page.
 */
interface OnOverScrollListener {
    fun onOverScroll(direction: Direction)

    enum class Direction { START, END }
}
