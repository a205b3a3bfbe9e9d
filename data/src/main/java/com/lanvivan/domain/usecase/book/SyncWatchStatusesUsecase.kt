/*
 * Starts a sync of the watch statuses through WatchStatusRepository on the IO scheduler and logs a
 * failure at error level; doOnError only observes, so the error still reaches the subscriber.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.room.repository.WatchStatusRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SyncWatchStatusesUsecase @Inject constructor(
    private val repository: WatchStatusRepository
) {
    fun sync(): Completable {
        return repository
            .syncWatchStatuses()
            .subscribeOn(Schedulers.io())
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "sync watch statuses failed", it)
                }
            }
    }

    companion object {
        private const val TAG = "SyncWatchStatusesUsecase"
    }
}
