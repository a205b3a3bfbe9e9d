package com.lanvivan.reader.comics.model

/**
 * Image size in pixels
 */
data class ImageSize(
    val width: Int,
    val height: Int
)
