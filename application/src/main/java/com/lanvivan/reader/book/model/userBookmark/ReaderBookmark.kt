package com.lanvivan.reader.book.model.userBookmark

/**
 * A user's bookmark in the book: [cfi] the place, [content] the text there, [progress] the book
 * progress in percent.
 */
data class ReaderBookmark(
    val uuid: String,
    val cfi: String,
    val content: String,
    val progress: Int
)
