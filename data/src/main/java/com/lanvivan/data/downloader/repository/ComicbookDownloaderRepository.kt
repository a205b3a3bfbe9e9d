/*
 * Lists stored download tasks for comicbooks. It reads this repository's task rows from the shared
 * store, fetches the referenced comicbooks with their cards, and pairs each comicbook with its
 * task by uuid. Only comicbooks in state reading, pending or finished come back, so the output can
 * be shorter than the stored task list, and it follows the comicbook store's order.
 */
package com.lanvivan.data.downloader.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV1Single
import com.lanvivan.data.downloader.DownloaderTaskStoreLocal
import com.lanvivan.data.downloader.toDownloaderTask
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.downloader.DownloaderTask

import rx.Single

class ComicbookDownloaderRepository(
    taskStoreLocal: DownloaderTaskStoreLocal,
    private val comicbookStoreLocal: ComicbookStoreLocal
) : BaseDownloaderRepository<Comicbook>(taskStoreLocal) {

    /**
     * Type tag that keeps comic tasks apart from book and audiobook tasks in the shared store.
     */
    override val repositoryKey: String = "comics"

    override fun getAllTasks(): Single<List<DownloaderTask<Comicbook>>> {
        return taskStoreLocal.getByType(repositoryKey)
            .flatMap { taskEntities ->
                if (taskEntities.isEmpty()) {
                    // An empty task list short-circuits to an empty result without querying the
                    // comicbook store.
                    return@flatMap Single.just(emptyList<DownloaderTask<Comicbook>>())
                }
                // Example: tasks for X and Y, where Y's card is in another state, yield one task,
                // for X.
                comicbookStoreLocal.getByIdsWithCard(taskEntities.map { it.itemUuid }, arrayOf("reading", "pending", "finished"))
                        .toV1Single()
                        .map { comicbooks ->
                            comicbooks.mapNotNull { comicbookWithCard ->
                                val comicbook = comicbookWithCard.comicbook.toComicbook(comicbookWithCard.card)
                                // Only the first task with a matching itemUuid is used.
                                val task = taskEntities.find { taskEntity -> taskEntity.itemUuid == comicbook.uuid }
                                        ?.toDownloaderTask(comicbook)
                                if (task == null) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "ComicbookDownloaderRepository", "task for comicbook not found", null)
                                    }
                                }
                                task
                            }
                        }
            }
    }

    companion object

}
