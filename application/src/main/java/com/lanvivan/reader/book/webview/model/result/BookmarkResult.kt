/*
 * Bookmark text paired with its cfi string, plus an all-empty placeholder instance.
 */
package com.lanvivan.reader.book.webview.model.result

data class BookmarkResult(
    val content: String,
    val cfi: String
) {
    companion object {
        val EMPTY = BookmarkResult(content = "", cfi = "")
    }
}
