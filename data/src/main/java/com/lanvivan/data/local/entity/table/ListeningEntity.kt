/*
 * Room row for one listening of an audio card of an audiobook, holding the played range, speed,
 * importUrn and status, every column defaulted.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity

@Entity
data class ListeningEntity(
        val uuid: String = "",
        val listenedAt: Long? = 0L,
        @get:JvmName("getFromPos")
        val from: Long? = 0L,
        @get:JvmName("getToPos")
        val to: Long? = 0L,
        val speedMultiplier: Float? = 0F,
        val audiobookUuid: String = "",
        val audioCardUuid: String = "",
        val importUrn: String = "",
        @Status
        @get:JvmName("getState")
        var status: String = "",
        val subscriptionCountry: String? = null
) {
    companion object {
        /**
         * Source retention keeps the Status marker for tooling only, so it is absent from the
         * compiled class.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
