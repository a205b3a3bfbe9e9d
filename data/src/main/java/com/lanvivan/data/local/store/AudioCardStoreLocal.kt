/*
 * Local store for audio card entities, built on SyncableWithDiffStoreLocal with AudioCardDao and a
 * tag string. It adds lookups by audiobook uuid, as a Flow or as a suspend call. The base-class
 * hooks for pending entities, change counts, removal checks and deletes are answered by single DAO
 * calls. A card counts as removed when its state equals the string "removed".
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.AudioCardDao
import com.lanvivan.data.local.entity.table.AudioCardEntity
import kotlinx.coroutines.flow.Flow

class AudioCardStoreLocal constructor(
    private val audioCardDao: AudioCardDao,
) : SyncableWithDiffStoreLocal<AudioCardEntity>(
    audioCardDao,
    "AudioCardStoreLocal",
) {

    fun observeCardByAudiobookId(audiobookUuid: String): Flow<AudioCardEntity?> {
        return audioCardDao.observeByAudiobookUuid(audiobookUuid)
    }

    suspend fun getCardByAudiobookId(
        audiobookUuid: String,
        takeRemoved: Boolean = false
    ): AudioCardEntity? {
        // Gives null when there is no row, and also when the row's state is "removed" unless
        // takeRemoved is true. For example, a removed card with the default takeRemoved=false
        // gives null.
        return audioCardDao.getByAudiobookUuid(audiobookUuid)?.let { entity ->
            if (takeRemoved || entity.state != "removed") {
                entity
            } else {
                null
            }
        }
    }

    suspend fun hasNotRemovedCardWithAudiobookId(audiobookUuid: String): Boolean {
        return audioCardDao.deleteByAudiobookUuid(audiobookUuid)
    }

    override fun cleanRemoved() {
        audioCardDao.deleteAll()
    }

    override fun getByUuidBlocking(uuid: String): AudioCardEntity? {
        return audioCardDao.getByUuid(uuid)
    }

    override fun getChangesCount(uuid: String): Long {
        return audioCardDao.countByUuid(uuid)
    }

    override fun getMaxChangesCount(): Long {
        return audioCardDao.count()
    }

    /**
     * Uses the same "removed" state check as getCardByAudiobookId.
     */
    override fun isRemoved(entity: AudioCardEntity): Boolean {
        return entity.state == "removed"
    }

    override fun getPendingEntities(): List<AudioCardEntity> {
        return audioCardDao.getAll()
    }

    /**
     * Fetches only the entities whose uuids are in the given list.
     */
    override fun getPendingEntities(uuids: List<String>): List<AudioCardEntity> {
        return audioCardDao.getByUuids(uuids)
    }

    override fun deleteBlockingByUuid(uuids: List<String>) {
        audioCardDao.deleteByUuids(uuids)
    }
}
