/*
 * Records which push notification groups are turned on, plus an unsynced flag.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class PushSettings(
        @SerializedName("enabled_groups")
        val enabledGroups: Set<Group>,
        @SerializedName("is_unsynced")
        val isUnsynced: Boolean
) {
    enum class Group {
        LIKES, REPLIES, BOOKSHELVES, NEWS
    }
}
