/*
 * Room table row for a library card, holding reading state, timestamps, progress, a reading
 * position (chapter, fragment, cfi, episode) and the sync fields shared through SyncableEntity and
 * CardEntity.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.CardEntity
import com.lanvivan.data.local.entity.SyncableEntity

@Entity
data class LibraryCardEntity(
    override val uuid: String = "",
    @LibraryCardEntity.Companion.State
    val state: String = "",
    val startedAt: Long? = 0,
    val accessedAt: Long? = 0,
    val finishedAt: Long? = 0,
    val isPublic: Boolean? = false,
    val progress: Int? = 0,
    override val changesCount: Long? = 0,
    override val localStatus: String = "",
    val sizeBytes: Long? = 0,
    val chapterUuid: String = "",
    val fragment: String = "",
    val cfi: String? = null,
    val currentEpisodeUuid: String? = null,
    val currentEpisodePosition: Int? = null,
    val hasNewEpisodes: Boolean? = false,
    val previewFinishedAt: Long = 0L,
    val previewFinishedInCycle: String? = null
) : SyncableEntity, CardEntity {
    companion object {
        /**
         * SOURCE retention keeps State out of compiled classes, so it only marks the state field
         * for readers and source tools and does not limit which strings are stored.
         */
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class State
    }
}
