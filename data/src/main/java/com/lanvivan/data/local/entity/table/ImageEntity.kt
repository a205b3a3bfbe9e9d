/*
 * Room entity and Gson model of one image, with small and large forms, a placeholder, an aspect
 * ratio and a background color hex.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * id has no SerializedName, so Gson matches it by its own name, and it defaults to 0.
 */
@Entity
data class ImageEntity(
        val id: Long = 0,
        @SerializedName("small")
        val small: String?,
        @SerializedName("large")
        val large: String?,
        @SerializedName("placeholder")
        val placeholder: String?,
        @SerializedName("ratio")
        val ratio: Double,
        @SerializedName("backgroundColorHex")
        val backgroundColorHex: String?
)
