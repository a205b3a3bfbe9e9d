/*
 * Room table row recording a view of a comicbook, with the view time and position. Every field is
 * a val, so changes are made by creating a new row.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ViewingEntity(@PrimaryKey
                         val uuid: String = "",

                         val viewedAt: Long? = 0L,
                         val position: Int? = 0,

                         val comicbookUuid: String = "",
                         val comicCardUuid: String? = null,
                         val importUrn: String = "",

                         val status: String = "") {

    companion object {
        /**
         * The annotation is kept in source only, so it has no effect at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
