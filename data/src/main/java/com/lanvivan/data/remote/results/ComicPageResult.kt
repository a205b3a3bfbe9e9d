/*
 * Describes one comic page by its position, placeholder, background color, and a content image and
 * a preview image.
 */
package com.lanvivan.data.remote.results

data class ComicPageResult(
    val position: Int,
    val placeholder: String,
    val backgroundColor: String,
    val content: ComicImageResult,
    val preview: ComicImageResult
)
