/*
 * The URL of a header image.
 */
package com.lanvivan.data.remote.model

data class ImageHeaderModel(val url: String)
