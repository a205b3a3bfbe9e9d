/*
 * Room row keeping the uuid and timestamp of a received socket message.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity

@Entity
data class ReceiveSocketMessageEntity(
    var uuid: String = "",
    var timestamp: Long? = 0L
)
