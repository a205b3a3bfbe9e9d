/*
 * Holds cover image strings, optional placeholder, aspect ratio and background colour.
 */
package com.lanvivan.domain.model

data class ResourceCover(
    val large: String,
    val placeholder: String?,
    val ratio: Double,
    val small: String,
    val backgroundColorHex: String
)
