/*
 * Holds one library card's record: its state, start, access and finish times, progress, size,
 * fragment and chapter. It supplies uuid, changesCount and localStatus to CardEntity and
 * SyncableEntity, and every field defaults to empty or zero.
 */
package com.lanvivan.data.local.entity

data class LibraryCardEntity(
    override var uuid: String = "",
    var state: String = "",
    var startedAt: Long = 0,
    var accessedAt: Long = 0,
    var finishedAt: Long = 0,
    var isPublic: Boolean = false,
    var progress: Int = 0,
    override var changesCount: Long = 0,
    override var localStatus: String = "",
    var sizeBytes: Long = 0,
    var fragment: String = "",
    var chapterUuid: String = ""
) : CardEntity, SyncableEntity {

    companion object {
        const val STATE_PENDING = "pending"
        const val STATE_READING = "reading"
        const val STATE_FINISHED = "finished"
        const val STATE_REMOVED = "removed"

        /**
         * Marks strings meant to hold one of the four STATE values; it is kept in source only.
         */
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class State
    }
}
