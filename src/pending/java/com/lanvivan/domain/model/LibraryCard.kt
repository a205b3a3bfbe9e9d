package com.lanvivan.domain.model

/**
 * Nothing is validated here: progress and the timestamp Longs accept any value, while sizeBytes
 * and the position fields may be null.
 */
data class LibraryCard(
        override val uuid: String,
        val progress: Int,
        override val state: ICard.State,
        override val isHidden: Boolean,
        override val startedAt: Long,
        override val accessedAt: Long,
        override val finishedAt: Long,
        val sizeBytes: Long?,
        val chapterUuid: String?,
        val fragment: String?,
        val cfi: String?,
        override val currentEpisodeUuid: String?,
        override val currentEpisodePosition: Int?,
        override val hasNewEpisodes: Boolean,
        override val previewFinishedAt: Long,
        override val previewFinishedInCycle: String?
) : ICard
