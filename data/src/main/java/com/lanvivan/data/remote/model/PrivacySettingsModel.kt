/*
 * Remote privacy settings: content and bookshelf visibility as strings, plus a boolean
 * new-bookshelf visibility flag.
 */
package com.lanvivan.data.remote.model

data class PrivacySettingsModel(
    val contentVisibility: String,

    val bookshelvesVisibility: String,

    val newBookshelfVisible: Boolean
)
