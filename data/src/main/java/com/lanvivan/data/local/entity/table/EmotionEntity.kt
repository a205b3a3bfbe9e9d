/*
 * Gson model of one emotion, where the JSON key stucked fills isStucked and image_url fills
 * imageUrl. Every field has a default, so keys missing from the JSON keep those values.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName

data class EmotionEntity(

        @SerializedName("name")
        val name: String = "",

        @SerializedName("label")
        val label: String? = null,

        @SerializedName("unicode")
        val unicode: String = "",

        @SerializedName("color")
        val color: String = "",

        @SerializedName("stucked")
        val isStucked: Boolean = false,

        @SerializedName("image_url")
        val imageUrl: String = ""
)
