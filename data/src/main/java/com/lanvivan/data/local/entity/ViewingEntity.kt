/*
 * Holds one viewing record of a comic book, with a status string meant to take one of the
 * companion's constants.
 */
package com.lanvivan.data.local.entity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Every property has a default, so the class can also be built with no arguments.
 */
data class ViewingEntity(
    var uuid: String = "",
    var viewedAt: Long = 0L,
    var position: Int = 0,
    var comicbookUuid: String = "",
    var comicCardUuid: String? = null,
    var importUrn: String = "",
    var status: String = "",
) {
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SENDING = "sending"

        // Marks values that must be one of the STATUS_* constants
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
