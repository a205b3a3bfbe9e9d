/*
 * Holds the saved listening state of one audio item and implements ICard, deriving several of the
 * interface's properties from its own fields instead of storing them.
 */
package com.lanvivan.domain.model

data class AudioCard(
    override val uuid: String,
    val progress: Int,
    val speed: Float,
    override val state: ICard.State,
    override val isHidden: Boolean,
    override val startedAt: Long,
    val accessedAt: Long,
    override val finishedAt: Long,
    private val currentEpisodeUuid: String? = null,
    val currentEpisodePosition: Int? = null,
    val hasNewEpisodes: Boolean = false,
    override val previewFinishedAt: Long,
    val previewFinishedInCycle: String? = null
) : ICard {

    override val subtitle: String? get() = previewFinishedInCycle
    override val progressPercent: Int? get() = currentEpisodePosition
    /**
     * There is no separate update time, so the last access time is reported instead.
     */
    override val updatedAt: Long get() = accessedAt
    override val isCompleted: Boolean get() = hasNewEpisodes
}
