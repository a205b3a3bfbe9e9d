/*
 * Holds an author's profile data with an optional image, where Gson maps keys such as image_id and
 * works_count onto camelCase properties.
 */
package com.lanvivan.data.local.entity

import androidx.room.ColumnInfo
import com.lanvivan.domain.model.Image
import com.google.gson.annotations.SerializedName

data class AuthorWithImage(
    val uuid: String,
    val name: String,
    @ColumnInfo @SerializedName("image_id") private val imageId: Long,
    @ColumnInfo @SerializedName("works_count") val worksCount: Int,
    @SerializedName("about") val about: String?,
    @ColumnInfo @SerializedName("bornAt") val bornAt: String?,
    @ColumnInfo @SerializedName("diedAt") val diedAt: String?,
    @ColumnInfo @SerializedName("following") val isFollowing: Boolean?,
    val image: Image?
)
