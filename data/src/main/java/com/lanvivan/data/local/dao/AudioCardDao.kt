/*
 * Gives Room access to audio_card rows, addressed either by their own uuid or by the
 * audiobook_uuid they point to. Blocking methods cover bulk lookup, counting and deletion. Suspend
 * methods and a Flow handle the card of one audiobook.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.AudioCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AudioCardDao : BaseDao<AudioCardEntity> {
    /**
     * Returns null when no row has this uuid.
     */
    @Query("SELECT * FROM audio_card WHERE uuid = :uuid")
    abstract fun getByUuid(uuid: String): AudioCardEntity?

    @Query("SELECT * FROM audio_card WHERE uuid IN (:uuids)")
    abstract fun getByUuids(uuids: List<String>): List<AudioCardEntity>

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM audio_card WHERE uuid IN (:uuids)")
    abstract fun deleteByUuids(uuids: List<String>)

    @Query("DELETE FROM audio_card")
    abstract fun deleteAll()

    /**
     * Returns 0 when the uuid is absent, so callers can use it as an existence test.
     */
    @Query("SELECT COUNT(*) FROM audio_card WHERE uuid = :uuid")
    abstract fun countByUuid(uuid: String): Long

    @Query("SELECT COUNT(*) FROM audio_card")
    abstract fun count(): Long

    @Query("SELECT * FROM audio_card")
    abstract fun getAll(): List<AudioCardEntity>

    /**
     * Returns null when the audiobook has no card. If several cards share the audiobook_uuid, Room
     * returns the first row the query yields.
     */
    @Query("SELECT * FROM audio_card WHERE audiobook_uuid = :audiobookUuid")
    abstract suspend fun getByAudiobookUuid(audiobookUuid: String): AudioCardEntity?

    @Query("SELECT * FROM audio_card WHERE audiobook_uuid = :audiobookUuid")
    abstract fun observeByAudiobookUuid(audiobookUuid: String): Flow<AudioCardEntity?>

    /**
     * Removes every card that points at the audiobook, whatever its state.
     */
    @Query("DELETE FROM audio_card WHERE audiobook_uuid = :audiobookUuid")
    abstract suspend fun deleteByAudiobookUuid(audiobookUuid: String): Boolean
}
