package com.lanvivan.reader.book.model.marker

/**
 * A highlight in the book: [cfi] is the range it covers, [content] the marked text, [note] the
 * user's comment, [progress] the book progress in percent where it was made, [isBookHidden]
 * whether the book is read in private.
 */
data class Marker(
    val uuid: String,
    val cfi: String,
    val content: String,
    val note: String?,
    val color: Color,
    val isHidden: Boolean = false,
    val progress: Int? = null,
    val isBookHidden: Boolean = false,
    val style: MarkerStyle = MarkerStyle.SOLID
) : java.io.Serializable
