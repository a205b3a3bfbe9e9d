package com.lanvivan.utils

/** Items laid out in rows of columnsCount; the last row may be shorter. */
class TabularList<T>(items: List<T>, val columnsCount: Int) {

    constructor(columnsCount: Int) : this(emptyList(), columnsCount)

    val rows: List<List<T>> = items.chunked(columnsCount)

    fun isEmpty(): Boolean = rows.isEmpty()
}
