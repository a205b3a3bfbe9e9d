/*
 * One comic page at a position, with full content and preview images.
 */
package com.lanvivan.domain.model.reader.comics

data class ComicPage(
    val position: Int,
    val placeholder: String,
    val backgroundColor: String,
    val content: ComicImage,
    val preview: ComicImage,
)
