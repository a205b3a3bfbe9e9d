/*
 * Library card tracking reading and episode position plus timestamps, mapping its own fields onto
 * the ICard contract.
 */
package com.lanvivan.domain.model

data class LibraryCard(
        override val uuid: String,
        val progress: Int,
        override val state: ICard.State,
        override val isHidden: Boolean,
        override val startedAt: Long,
        val accessedAt: Long,
        override val finishedAt: Long,
        val sizeBytes: Long?,
        val chapterUuid: String?,
        val fragment: String?,
        val cfi: String?,
        val currentEpisodeUuid: String?,
        val currentEpisodePosition: Int?,
        val hasNewEpisodes: Boolean,
        override val previewFinishedAt: Long,
        val previewFinishedInCycle: String?
) : ICard {

    /**
     * The ICard update time is the last access time, not a separate field.
     */
    override val updatedAt: Long get() = accessedAt
    override val subtitle: String? get() = previewFinishedInCycle
    override val progressPercent: Int? get() = progress
    /**
     * Completion depends only on state being FINISHED, never on the progress value.
     */
    override val isCompleted: Boolean get() = state == ICard.State.FINISHED
}
