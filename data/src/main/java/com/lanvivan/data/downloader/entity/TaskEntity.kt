package com.lanvivan.data.downloader.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A download waiting or running: which item (dataUuid) of which kind (dataType), and whether it may use mobile data. */
@Entity(tableName = "DownloaderTask")
data class TaskEntity(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "data_uuid") val dataUuid: String?,
    @ColumnInfo(name = "data_type") val dataType: String?,
    @ColumnInfo(name = "use_cellular") val useCellular: Boolean?
) {
    /** The item's uuid, as the downloader repositories read it. */
    val itemUuid: String get() = dataUuid.orEmpty()
}
