/*
 * Holds one emotion as Gson reads it from JSON, each property bound to the key named in its
 * SerializedName.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
data class EmotionEntity(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("unicode")
        var unicode: String = "",
        @SerializedName("color")
        var color: String = "",
        @SerializedName("stucked")
        var isStucked: Boolean = false,
        @SerializedName("image_url")
        var imageUrl: String = ""
)
