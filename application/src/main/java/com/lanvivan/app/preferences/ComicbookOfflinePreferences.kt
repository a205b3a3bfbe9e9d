/*
 * Uses the same JSON keys as the book flags, but pending downloads and cellular downloads default
 * to off rather than on.
 */
package com.lanvivan.app.preferences

import com.google.gson.annotations.SerializedName

data class ComicbookOfflinePreferences(
    @SerializedName("downloadPending") val downloadPending: Boolean = false,
    @SerializedName("removeWhenFinished") val removeWhenFinished: Boolean = true,
    @SerializedName("downloadOverCellular") val downloadOverCellular: Boolean = false
)
