/*
 * Describes a remote image with nullable small and large sources plus optional placeholder, ratio
 * and background hex, and implements java.io.Serializable.
 */
package com.lanvivan.data.remote.model

import java.io.Serializable

data class ImageModel(
    val small: String?,
    val large: String?,
    val placeholder: String? = null,
    val ratio: Double? = null,
    val backgroundColorHex: String? = null
)
: Serializable
