package com.lanvivan.reader.book.model.document

/**
 * An entry of the book's table of contents: [path] is the item's file and [fragment] the anchor in
 * it where the chapter starts (none when it starts with the file), [depth] its nesting and [index]
 * its place in the table (-1 when unknown).
 */
data class Chapter(
    val id: String,
    val itemId: String,
    val title: String,
    val path: String,
    val fragment: String?,
    val depth: Int,
    val index: Int,
) {
    val href: String get() = path

    companion object {
        val EMPTY = Chapter("", "", "", "", null, 0, -1)

        fun empty() = EMPTY
    }
}
