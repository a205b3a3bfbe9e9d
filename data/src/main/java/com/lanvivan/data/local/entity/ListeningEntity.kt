/*
 * Records one listened span, from and to, of an audiobook and audio card, with its listen time,
 * speed multiplier and a status string; fields default to empty, zero or null.
 */
package com.lanvivan.data.local.entity

data class ListeningEntity(
    var uuid: String = "",
    var audiobookUuid: String = "",
    var audioCardUuid: String = "",
    var importUrn: String = "",
    var subscriptionCountry: String? = null,
    var from: Long = 0,
    var to: Long = 0,
    var listenedAt: Long = 0,
    var speedMultiplier: Float = 0F,
    var status: String = ""
) {

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SENDING = "sending"

        /**
         * Marks strings meant to hold a STATUS value; it is kept in source only.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
