package com.lanvivan.reader.book.model

import java.io.Serializable

/**
 * An image of the book: where it loads from and its size in the page.
 */
data class Image(
    val url: String,
    val width: Int,
    val height: Int
) : Serializable
