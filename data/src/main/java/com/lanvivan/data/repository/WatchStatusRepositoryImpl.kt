/*
 * Saves a book's watch status locally and pushes stored statuses to the server in batches of up to
 * 100, using a subject loop where each full batch requests the next one. Each loaded status is
 * sent with its own update call, and the code waits for that call before starting the next. A
 * failure is logged at error priority. Because blockingAwait rethrows the failure, it also ends
 * the sync with that error.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import com.lanvivan.data.local.store.WatchStatusStoreLocal
import com.lanvivan.data.mapper.toWatchStatusEntity
import com.lanvivan.data.mapper.toWatchStatusModel
import com.lanvivan.data.remote.store.WatchStatusStoreRemote
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.room.repository.WatchStatusRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject

internal class WatchStatusRepositoryImpl(
    private val localStore: WatchStatusStoreLocal,
    private val remoteStore: WatchStatusStoreRemote
) : WatchStatusRepository {

    /**
     * Delegates straight to the local store and returns that store's Completable unchanged.
     */
    override fun saveWatchStatus(book: Book): Completable =
        localStore.saveForBook(book.toWatchStatusEntity())

    override fun syncWatchStatuses(): Completable {
        val batchSubject = ReplaySubject.create<Int>(2)

        // Each full batch requests the next one; a short batch ends the stream.
        return batchSubject.toFlowable(BackpressureStrategy.BUFFER)
            .doOnSubscribe { batchSubject.onNext(WATCH_STATUSES_BATCH_SIZE) }
            .doOnNext { count ->
                val watchStatuses: List<WatchStatusEntity> =
                    localStore.getAll(WATCH_STATUSES_BATCH_SIZE).blockingGet()
                // The load uses the constant rather than count, but both are 100 because count
                // only ever comes from that constant.
                if (watchStatuses.isNotEmpty()) {
                    // map is used only for its side effects: each update blocks until the server
                    // answers, so statuses go out one at a time in list order.
                    watchStatuses.map {
                        remoteStore.updateWatchStatus(it.toWatchStatusModel())
                            .doOnComplete { localStore.delete(watchStatuses) }
                            .doOnError {
                                val priority = Logger.Priority.ERROR
                                // Skips logging when the logger's minimum priority is above ERROR.
                                if (priority >= Logger.minPriority()) {
                                    Logger.log(
                                        priority,
                                        "WatchStatusRepositoryImpl",
                                        "Error sending watch statuses to server",
                                        it
                                    )
                                }
                            }
                            .blockingAwait()
                    }
                }
                // Same end rule as the viewing sync: a batch shorter than 100 completes the
                // stream, and a full one triggers another load.
                if (watchStatuses.size < count) {
                    batchSubject.onComplete()
                } else
                    batchSubject.onNext(count)
            }
            .ignoreElements()
    }

    companion object {
        private const val WATCH_STATUSES_BATCH_SIZE = 100
    }
}
