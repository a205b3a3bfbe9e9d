/*
 * Lists stored download tasks for audiobooks by joining this repository's task rows with the
 * audiobook records they point to. getAllTasks loads the task entities and asks
 * AudiobookStoreLocal for the matching audiobooks with their cards. It then pairs each audiobook
 * with its task by uuid. Adding and removing tasks come from BaseDownloaderRepository.
 */
package com.lanvivan.data.downloader.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV1Single
import com.lanvivan.data.downloader.DownloaderTaskStoreLocal
import com.lanvivan.data.downloader.toDownloaderTask
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.downloader.DownloaderTask

import rx.Single

class AudiobookDownloaderRepository(
    taskStoreLocal: DownloaderTaskStoreLocal,
    private val audiobookStoreLocal: AudiobookStoreLocal
) : BaseDownloaderRepository<Audiobook>(taskStoreLocal) {

    /**
     * Type tag written on this repository's task rows and used to select them from the shared
     * store.
     */
    override val repositoryKey: String = "audiobooks"

    override fun getAllTasks(): Single<List<DownloaderTask<Audiobook>>> {
        return taskStoreLocal.getByType(repositoryKey)
            .flatMap { taskEntities ->
                if (taskEntities.isEmpty()) {
                    // Returns early so the audiobook store is never queried with an empty id list.
                    return@flatMap Single.just(emptyList<DownloaderTask<Audiobook>>())
                }
                // Only audiobooks whose card is in activeStates() come back, so tasks for other
                // audiobooks are left out of the result but remain stored.
                audiobookStoreLocal.getByIdsWithCardRx(taskEntities.map { task -> task.itemUuid }, AudioCardEntity.activeStates())
                    .toV1Single()
                    .map { audiobooks ->
                        audiobooks.mapNotNull { audiobookWithCard ->
                            val audiobook = audiobookWithCard.audiobook.toAudiobook(audiobookWithCard.card)
                            // Linear search for each audiobook; if several tasks share an
                            // itemUuid, only the first is used. Example: tasks for A, B and C with
                            // B inactive yield two results, for A and C, in the order the
                            // audiobook store returns them.
                            val task = taskEntities.find { taskEntity -> taskEntity.itemUuid == audiobook.uuid }
                                ?.toDownloaderTask(audiobook)
                            // An audiobook with no matching task is logged at ERROR, if that level
                            // passes Logger.minPriority, and mapNotNull then drops it.
                            if (task == null) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "AudiobookDownloaderRepository", "task for audiobook not found", null)
                                }
                            }
                            task
                        }
                    }
            }
    }

    companion object

}
