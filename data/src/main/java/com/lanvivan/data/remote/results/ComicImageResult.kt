/*
 * Holds one comic image's size, width, height, content type and URIs, with every field required
 * and no Result supertype.
 */
package com.lanvivan.data.remote.results

data class ComicImageResult(
    val size: Int,
    val width: Int,
    val height: Int,
    val contentType: String,
    val uris: UrisResult
)
