/*
 * Gson model of an external link whose four fields are all nullable and have no defaults; the JSON
 * key image_url fills imageUrl.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName

data class ExternalLinkEntity(
        @SerializedName("title")
        val title: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("url")
        val url: String?,

        @SerializedName("image_url")
        val imageUrl: String?

)
