/*
 * Holds a list of page strings, a force-change flag, and a page count taken from the list when the
 * object is built.
 */
package com.lanvivan.reader.book.ui.model

class Pages(
    val pagesList: List<String>,
    val forceChange: Boolean = false
) {

    companion object {
        private val EMPTY = Pages(pagesList = emptyList())
    }

    val pageCount = pagesList.count()

    /**
     * Pages is not a data class, so == compares identity and only EMPTY itself prints as
     * Pages.EMPTY. Other instances print one indexed line per page, such as "0 : first".
     */
    override fun toString(): String {
        return if (this == EMPTY) {
            "Pages.EMPTY"
        } else {
            pagesList.joinToString(
                separator = "\n    ",
                prefix = "Pages(force = $forceChange) [\n    ",
                postfix = "\n]",
                transform = { page -> "${pagesList.indexOf(page)} : $page" }
            )
        }
    }

}
