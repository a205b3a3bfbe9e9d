/*
 * Holds a user's context, read by Gson from the snake_case JSON keys named in each SerializedName
 * annotation, covering audio and comics availability, subscription and IP countries, library
 * language, preview limit, paid access and family status.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not apply Kotlin nullability, so a missing subscription_country key can still leave
 * that non-null String null.
 */
data class UserContext(

        @SerializedName("is_audio_available")
        val isAudioAvailable: Boolean,

        @SerializedName("is_comics_available")
        val isComicsAvailable: Boolean,

        @SerializedName("subscription_country")
        val serverSideSubscriptionCountry: String,

        @SerializedName("ip_country")
        val ipCountry: String?,

        @SerializedName("library_language")
        val libraryLanguage: LibraryLanguage?,

        @SerializedName("max_preview_percent")
        val maxPreviewPercent: Int,

        @SerializedName("has_access_to_paid_content")
        val hasAccessToPaidContent: Boolean,

        @SerializedName("has_family")
        val hasFamily: Boolean
)
