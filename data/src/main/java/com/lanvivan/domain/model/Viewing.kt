/*
 * Records one view of a comicbook at a given position, together with its card, if any, and
 * importUrn.
 */
package com.lanvivan.domain.model

import java.util.Date
import java.util.UUID

data class Viewing(
    val uuid: String,
    val comicbookUuid: String,
    val comicCardUuid: String?,
    val position: Int,
    val viewedAt: Date,
    val importUrn: String
) {
    companion object {
        /**
         * Each call gets a fresh random UUID and the current time; comicCardUuid stays null when
         * the comicbook has no card.
         */
        fun create(comicbook: Comicbook, position: Int, importUrn: String): Viewing {
            return Viewing(
                uuid = UUID.randomUUID().toString(),
                comicbookUuid = comicbook.uuid,
                comicCardUuid = comicbook.card?.uuid,
                position = position,
                viewedAt = Date(),
                importUrn = importUrn
            )
        }
    }
}
