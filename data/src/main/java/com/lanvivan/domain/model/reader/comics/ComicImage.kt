/*
 * Describes one comic image: byte size, pixel dimensions, content type and locations.
 */
package com.lanvivan.domain.model.reader.comics

data class ComicImage(
    val sizeBytes: Int,
    val width: Int,
    val height: Int,
    val contentType: String,
    val uri: String,
    val path: String,
)
