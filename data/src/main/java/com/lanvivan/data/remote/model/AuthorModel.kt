/*
 * Holds an author profile read from JSON by Gson; annotations map the keys image_url and following
 * onto imageSrc and isFollowing.
 */
package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

data class AuthorModel(
    val uuid: String?,
    val name: String,

    val about: String?,

    @SerializedName("image_url")
    val imageSrc: String?,
    val image: ImageModel?,

    @SerializedName("following")
    val isFollowing: Boolean,
    val worksCount: Int,

    val bornAt: String?,
    val diedAt: String?,

    val externalLinks: List<ExternalLinkModel>?,

    val featuredWork: FeaturedWorkModel?
)
