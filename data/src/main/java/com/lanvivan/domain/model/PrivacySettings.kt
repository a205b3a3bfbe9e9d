/*
 * Holds three privacy flags that Gson maps from snake_case JSON keys, plus a flag that marks the
 * settings as unsynced.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class PrivacySettings(
        @SerializedName("content_is_private") val contentIsPrivate: Boolean,
        @SerializedName("bookshelves_are_private") val bookshelvesArePrivate: Boolean,
        @SerializedName("new_bookshelf_is_private") val newBookshelfIsPrivate: Boolean,
        @SerializedName("is_unsynced") val isUnsynced: Boolean = false
)
