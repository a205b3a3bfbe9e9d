/*
 * Carries locale, country and feature flags; only ipCountry is nullable, and Gson reads it from
 * the JSON key ip_country.
 */
package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

data class ContextModel(
    val libraryLangName: String,
    val libraryLang: String,
    val country: String,
    @SerializedName("ip_country")
    val ipCountry: String?,
    val locale: String,
    val audio: Boolean,
    val comics: Boolean,
    val hasAccessToPaidContent: Boolean,
    val familyManagement: Boolean
)
