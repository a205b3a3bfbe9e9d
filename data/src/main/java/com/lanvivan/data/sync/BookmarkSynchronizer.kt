/*
 * Synchronizes user bookmarks between a local store and a remote store on top of DiffSynchronizer,
 * which gets the "bookmarks" params that pull the bookmark list out of a BookmarksResult. The
 * overrides pass local lookups, saves and deletions straight to the local store. sendDirtyObjects
 * walks the pending local entities and decides per entity whether to drop it locally, create it
 * remotely or delete it remotely. Remote calls are subscribed to, and their outcome is written
 * back to the local store in the callbacks.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.mapper.toUserBookmarkDto
import com.lanvivan.data.mapper.toUserBookmarkEntity
import com.lanvivan.data.remote.model.UserBookmarkModel
import com.lanvivan.data.remote.results.BookmarksResult
import com.lanvivan.data.remote.store.BookmarkStoreRemote
import com.lanvivan.data.remote.store.Params

internal class BookmarkSynchronizer(
        private val localStore: BookmarkStoreLocal,
        private val remoteStore: BookmarkStoreRemote,
        transactionRunner: LocalStoreTransactionRunner
) : DiffSynchronizer<BookmarksResult, UserBookmarkModel, UserBookmarkEntity>(
        transactionRunner,
        localStore,
        Params<BookmarksResult, List<UserBookmarkModel>>(
                "bookmarks",
                BookmarksResult::class.java,
                { it.bookmarks }
        ),
) {
    companion object

    private fun addNewBookmark(entity: UserBookmarkEntity) {
        val priority = Logger.Priority.INFO
        // The priority check comes first so the message string is only built when it will actually
        // be logged.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookmarkSynchronizer", "add new bookmark: $entity", null)
        }
        val dto = entity.toUserBookmarkDto()
        // On success the server's bookmark is converted and passed, together with the local entity
        // and true, to saveRemoteEntityWithConflicts. On failure the error is only logged and the
        // local entity is left as it was.
        remoteStore.createBookmark(entity.bookUuid, dto).subscribe(
            { remoteEntity -> saveRemoteEntityWithConflicts(entity, remoteEntity.toUserBookmarkEntity(), true) },
            { e ->
                val errorPriority = Logger.Priority.ERROR
                if (errorPriority >= Logger.minPriority) {
                    Logger.log(errorPriority, "BookmarkSynchronizer", "error while creating bookmark: $e", null)
                }
            },
        )
    }

    private fun deleteBookmark(entity: UserBookmarkEntity) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "BookmarkSynchronizer", "delete bookmark: $entity", null)
            }
            // The bookmark is deleted on the server by its uuid rather than by its book uuid.
            remoteStore.deleteBookmark(entity.uuid).subscribe(
                {
                    // Once the server confirms the deletion, store the bookmark locally with the "updated" state
                    val updated = entity.copy(localStatus = "updated")
                    localStore.saveBlocking(updated)
                },
                {
                    // The error itself is not logged, and the local entity is left unchanged.
                    val errorPriority = Logger.Priority.ERROR
                    if (errorPriority >= Logger.minPriority) {
                        Logger.log(errorPriority, "BookmarkSynchronizer", "error while deleting bookmark", null)
                    }
                },
            )
    }

    override fun cleanRemoved() {
        localStore.cleanRemoved()
    }

    override fun getPendingEntities(uuids: List<String>): List<UserBookmarkEntity> {
        return localStore.getPendingEntities(uuids)
    }

    override fun getMaxChangesCount(): Long {
        return localStore.getMaxChangesCount()
    }

    // Local rows are matched only by the uuids of the given models.
    override fun deleteByUuids(models: List<UserBookmarkModel>) {
        localStore.deleteBlockingByUuid(models.map { it.uuid })
    }

    override fun saveModels(models: List<UserBookmarkModel>) {
        val entities = models.map { it.toUserBookmarkEntity() }
        val size = models.size
        // Warn when some models could not be converted to entities
        if (size != entities.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "logFiltered()",
                    "filtered ${size - entities.size} elements of type ${UserBookmarkEntity::class}",
                    null
                )
            }
        }
        // The converted list is saved in one blocking call.
        localStore.saveBlocking(entities)
    }

    override fun sendDirtyObjects() {
        // Each pending entity falls into at most one branch. For example, an entity with
        // changesCount 3 that is not removed matches none of them and is not sent here.
        localStore.getPendingEntities().forEach { entity ->
            if (entity.changesCount == 0L && entity.isRemoved) {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "BookmarkSynchronizer", "delete unsynced bookmark that is already removed: $entity", null)
                }
                // A removed bookmark with changesCount 0 has nothing to tell the server, so it
                // only needs deleting locally.
                localStore.delete(entity)
            } else if (entity.changesCount == 0L) {
                // A bookmark with changesCount 0 that is not removed is created remotely.
                addNewBookmark(entity)
            } else if (entity.isRemoved) {
                // A removed bookmark with changes is deleted on the server, and saved locally once
                // the server confirms.
                deleteBookmark(entity)
            }
        }
    }
}
