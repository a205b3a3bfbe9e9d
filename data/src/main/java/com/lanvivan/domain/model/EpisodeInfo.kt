/*
 * Serializable record placing an episode at a position within its parent, identified by UUID, with
 * an optional publication date; equality and hash cover all three fields.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

class EpisodeInfo(
    val parentUuid: String,
    val episodePosition: Int,
    val publicationDate: Date?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeInfo) return false

        if (parentUuid != other.parentUuid) return false
        if (episodePosition != other.episodePosition) return false
        if (publicationDate != other.publicationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentUuid.hashCode()
        // The position is added as it is; for example, parent hash h and position 2 give 31*h + 2
        // before the date step.
        result = 31 * result + episodePosition
        result = 31 * result + (publicationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EpisodeInfo(parentUuid=$parentUuid, episodePosition=$episodePosition, publicationDate=$publicationDate)"
    }
}
