/*
 * Room DAO for outgoing socket messages. findAll reads every stored row as a Single, and
 * deleteByUuids removes rows by uuid.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.SendSocketMessageEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class SendSocketMessageDao : BaseDao<SendSocketMessageEntity> {

    /**
     * Nothing is deleted until the Completable is subscribed.
     */
    @Query("DELETE FROM send_socket_message WHERE uuid in (:uuids)")
    abstract fun deleteByUuids(uuids: List<String>): Completable


    @Query("SELECT * FROM send_socket_message")
    abstract fun findAll(): Single<List<SendSocketMessageEntity>>
}
