/*
 * Holds image sources decoded by Gson; the three strings may be null, while ratio is a non-null
 * Double.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName

data class ImageEntity(
        @SerializedName("small")
        val small: String?,
        @SerializedName("large")
        val large: String?,
        @SerializedName("placeholder")
        val placeholder: String?,
        @SerializedName("ratio")
        val ratio: Double
)
