/*
 * Stores, deletes and watches user bookmarks in the local store, exposed as RxJava streams.
 * Deletion is a soft delete done in one local transaction: the row is loaded by uuid, saved with
 * isRemoved set and status "pending", then SyncHelper is asked to flush updates. Observation turns
 * the store's entity lists into domain bookmarks and drops any entity that fails to convert.
 * Saving writes the converted bookmark with status "pending".
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.mapper.toUserBookmark
import com.lanvivan.data.mapper.toUserBookmarkEntity
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.room.repository.BookmarkRepository
import com.lanvivan.domain.utils.SyncHelper
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

class BookmarkRepositoryImpl @Inject constructor(
    private val localStore: BookmarkStoreLocal,
    private val transactionRunner: LocalStoreTransactionRunner
): BookmarkRepository {

    companion object {}

    /**
     * The action runs again on each subscription, so a second subscription repeats the flag and
     * the flush request.
     */
    override fun deleteBookmark(uuid: String): Completable = Completable.fromAction {
        transactionRunner.runWithinTransaction {
            val priority = Logger.Priority.DEBUG
            // The message string is built only when DEBUG meets the logger's current minimum
            // priority.
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "BookmarkRepositoryImpl", "deleteBookmark(): $uuid", null)
            }
            // An unknown uuid leaves the block early, so nothing is saved and no flush is
            // requested.
            val entity = localStore.getByUuidBlocking(uuid) ?: return@runWithinTransaction
            // Soft delete: the row is kept, flagged as removed and pending sync
            localStore.saveBlocking(entity.copy(isRemoved = true,
                localStatus = "pending"))
            // This call comes only after the flagged row has been saved.
            SyncHelper.requestFlushUpdates()
        }
    }

    override fun observeBookmarksByBookUuids(bookUuids: List<String>): Flowable<List<UserBookmark>> =
            localStore
                    .observeAllFilterRemoved(bookUuids)
                    .map { entities ->
                        // Entities that fail to map are logged and skipped
                        val bookmarks = ArrayList<UserBookmark>()
                        for (entity in entities) {
                            // Catching Throwable turns one bad entity into null, so the stream
                            // still emits the rest instead of failing.
                            val bookmark = try {
                                toUserBookmark(entity)
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority()) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $entity", e)
                                }
                                null
                            }
                            if (bookmark != null) {
                                bookmarks.add(bookmark)
                            }
                        }
                        val size = entities.size
                        // For example, 5 entities with 3 mapped logs "filtered 2 elements".
                        if (size != bookmarks.size) {
                            val priority = Logger.Priority.WARNING
                            if (priority >= Logger.minPriority()) {
                                Logger.log(priority, "logFiltered()",
                                    "filtered ${size - bookmarks.size} elements of type ${UserBookmark::class}", null)
                            }
                        }
                        bookmarks
                    }

    /**
     * The store's save result is dropped, and only completion or an error reaches the caller.
     */
    override fun saveBookmark(bookmark: UserBookmark): Completable =
            toUserBookmarkEntity(bookmark, "pending", 0L)
                    .let { localStore.saveRx(it).ignoreElement() }
}
