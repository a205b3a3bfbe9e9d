package com.lanvivan.common.android.view

/**
 * Told when the user drags past the first page (START) or the last page (END) of a pager or list.
 */
interface OnOverScrollListener {

    fun onOverScroll(direction: Direction)

    enum class Direction { START, END }
}
