/*
 * Describes one comic page by position, placeholder, background colour, and full and preview
 * images.
 */
package com.lanvivan.data.remote.model

data class ComicPageModel(
        val position: Int,
        val placeholder: String,
        val backgroundColor: String,
        val content: ComicImageModel,
        val preview: ComicImageModel
)
