/*
 * Holds four boolean flags as an immutable record whose JSON keys are fixed by Gson annotations,
 * so renaming a property leaves the JSON format unchanged.
 */
package com.lanvivan.app.preferences

import com.google.gson.annotations.SerializedName

data class AudiobookOfflinePreferences(
    @SerializedName("downloadListening") val downloadListening: Boolean = false,
    @SerializedName("removeWhenFinished") val removeWhenFinished: Boolean = true,
    @SerializedName("downloadOverCellular") val downloadOverCellular: Boolean = false,
    @SerializedName("high_download_quality") val highDownloadQuality: Boolean = true
)
