/*
 * Room row recording a from/to range read within one item of a book.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import kotlin.annotation.AnnotationRetention

@Entity
data class ReadingEntity(
    var uuid: String = "",
    var bookUuid: String = "",
    var itemUuid: String = "",
    var timestamp: Long? = 0L,
    var from: Double? = 0.0,
    var to: Double? = 0.0,
    var size: Int? = 0,
    var localStatus: String = ""
) {
    companion object {
        /**
         * SOURCE retention means the annotation leaves no trace in compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
