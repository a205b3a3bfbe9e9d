/*
 * Holds one comic's reading state and exposes it as an ICard, mapping the card's properties onto
 * comic fields through getters.
 */
package com.lanvivan.domain.model.reader.comics

import com.lanvivan.domain.model.ICard

data class ComicCard(
    override val uuid: String,
    val progress: Int,
    override val startedAt: Long,
    val accessedAt: Long,
    override val finishedAt: Long,
    override val isHidden: Boolean,
    override val state: ICard.State,
    val currentEpisodeUuid: String? = null,
    val currentEpisodePosition: Int? = null,
    val hasNewEpisodes: Boolean = false,
    override val previewFinishedAt: Long,
    val previewFinishedInCycle: String? = null,
) : ICard {

    override val subtitle: String?
        get() = previewFinishedInCycle

    /**
     * The card percentage is the current episode position, so it is null whenever no position is
     * set.
     */
    override val progressPercent: Int?
        get() = currentEpisodePosition

    /**
     * The card's update time is the last access time.
     */
    override val updatedAt: Long
        get() = accessedAt

    override val isCompleted: Boolean
        get() = hasNewEpisodes
}
