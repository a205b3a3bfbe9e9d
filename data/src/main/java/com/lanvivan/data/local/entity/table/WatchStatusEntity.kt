/*
 * Room table row linking a uuid to a resource by its name and uuid, with a source-only marker
 * annotation.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WatchStatusEntity(
    @PrimaryKey
    val uuid: String = "",
    val resourceName: String = "",
    val resourceUuid: String = ""
) {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class ResourceName
    }
}
