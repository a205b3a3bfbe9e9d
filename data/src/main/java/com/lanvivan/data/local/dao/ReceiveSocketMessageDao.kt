/*
 * Room DAO for received socket messages that adds a batch lookup by embedded_uuid to the BaseDao
 * writes. Unmatched or empty input yields an empty list.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ReceiveSocketMessageEntity
import io.reactivex.Single

@Dao
abstract class ReceiveSocketMessageDao : BaseDao<ReceiveSocketMessageEntity> {

    @Query("SELECT * FROM receive_socket_message WHERE embedded_uuid in (:uuids)")
    abstract fun findByUuids(uuids: List<String>): Single<List<ReceiveSocketMessageEntity>>

}
