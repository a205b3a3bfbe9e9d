/*
 * Holds three boolean flags with Gson-pinned JSON keys; every parameter has a default, so Kotlin
 * emits a no-arg constructor for Gson.
 */
package com.lanvivan.app.preferences

import com.google.gson.annotations.SerializedName

data class BookOfflinePreferences(
    @SerializedName("downloadPending") val downloadPending: Boolean = true,
    @SerializedName("removeWhenFinished") val removeWhenFinished: Boolean = true,
    @SerializedName("downloadOverCellular") val downloadOverCellular: Boolean = true,
)
