/*
 * Holds one remote bookmark of the book given by bookUuid: its cfi position, content, optional
 * progress and state, along with the uuid, creation time, change count and creator fields it
 * shares with other synced resources.
 */
package com.lanvivan.data.remote.model

data class UserBookmarkModel(override val uuid: String,
                             val cfi: String,
                             val content: String,
                             val progress: Int?,
                             val state: String?,
                             override val createdAt: Long,
                             override val changesCount: Long,
                             override val creator: UserProfileModel?,
                             val bookUuid: String) : ResourceModel(), SyncableModel {
    data class Dto(val cfi: String,
                   val content: String,
                   val progress: Int?)

    /**
     * A null state, or any value other than "removed", leaves the bookmark counted as present.
     */
    override val isRemoved: Boolean
        get() = state == STATE_REMOVED

    companion object {
        const val STATE_REMOVED = "removed"
    }
}
