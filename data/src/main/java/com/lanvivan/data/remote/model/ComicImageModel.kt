/*
 * Server data for one comic image, locating it by both uri and path.
 */
package com.lanvivan.data.remote.model

data class ComicImageModel(
    val size: Int,
    val width: Int,
    val height: Int,
    val contentType: String,
    val uri: String,
    val path: String
)
