package com.lanvivan.reader.book.model.marker

/**
 * A highlight in the book: [cfi] is the range it covers, [content] the marked text, [note] the
 * user's comment.
 */
data class Marker(
    val uuid: String,
    val cfi: String,
    val content: String,
    val note: String?,
    val color: Color,
    val isHidden: Boolean = false,
    val style: MarkerStyle = MarkerStyle.SOLID
)
