/*
 * Serializable image value whose fields all have defaults, so callers may pass any subset.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Image(
        val small: String? = null,
        val large: String? = null,
        val placeholder: String? = null,
        val ratio: Double = 0.0,
        val backgroundColorHex: String? = null,
        val id: Long = 0
) : Serializable
