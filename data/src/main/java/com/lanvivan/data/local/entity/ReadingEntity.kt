/*
 * Records one read span of a book item, with from/to bounds, size, timestamp and a local status.
 */
package com.lanvivan.data.local.entity

data class ReadingEntity(
    var uuid: String = "",
    var bookUuid: String = "",
    var itemUuid: String = "",
    var timestamp: Long = 0L,
    var from: Double = 0.0,
    var to: Double = 0.0,
    var size: Int = 0,
    @Status
    var localStatus: String = ""
) {

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SENDING = "sending"

        /**
         * Kept only in source; nothing restricts localStatus to these constants.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
