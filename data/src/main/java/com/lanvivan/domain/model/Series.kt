/*
 * Describes a followable series with its part counts, cover, creators, topics, follow and
 * notification state and user progress; it is serializable and overrides uuid from Shareable, and
 * showcase navigations default to empty.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Series(
    override val uuid: String,
    val title: String,
    val followersCount: Int,
    val partsCount: Int,
    val cover: Image,
    val kinds: List<SeriesKind>,
    val authors: List<Author>,
    val topics: List<Topic>,
    val lastPartAddedTime: Long,
    val description: String,
    val isFollowing: Boolean,
    val notificationEnabled: Boolean,
    val userProgress: UserProgress?,
    val hasNewParts: Boolean,
    val showcaseNavigations: List<ShowcaseNavigation> = emptyList()
) : Shareable, Serializable
