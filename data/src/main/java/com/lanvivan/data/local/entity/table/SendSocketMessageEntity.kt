/*
 * Room row for an outgoing socket message with its type and content text.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity

@Entity
data class SendSocketMessageEntity(
    var uuid: String = "",
    var timestamp: Long? = 0L,
    var type: String = "",
    var content: String = ""
)
