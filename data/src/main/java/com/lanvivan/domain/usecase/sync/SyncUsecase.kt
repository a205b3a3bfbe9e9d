/*
 * Runs a data sync as one RxJava 1 Completable: server synchronize first, then sending locally
 * stored readings, listenings and viewings, then syncing watch statuses. Which sends run depends
 * on the run type and on a counter kept in the companion, which lets flush-only runs skip
 * listenings and viewings for a while. Errors are logged and results arrive on the observe
 * scheduler.
 */
package com.lanvivan.domain.usecase.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.domain.repository.ListeningRepository
import com.lanvivan.domain.repository.ReadingRepository
import com.lanvivan.domain.repository.SyncRepository
import com.lanvivan.domain.repository.ViewingRepository
import com.lanvivan.domain.room.repository.WatchStatusRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SyncUsecase @Inject constructor(
        private val syncRepository: SyncRepository,
        private val readingRepository: ReadingRepository,
        private val listeningRepository: ListeningRepository,
        private val viewingRepository: ViewingRepository,
        private val watchStatusRepository: WatchStatusRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun execute(type: Type): Completable {
        // The logged count is its value at call time, and the run may change it later once
        // subscribed.
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= Logger.minPriority) {
            Logger.log(
                    debugPriority,
                    LOG_TAG,
                    "execute(): type = $type, flushUpdatesStartsCount = $flushUpdatesStartsCount",
                    null
            )
        }
        // defer makes buildSyncCompletable run only after synchronize completes, so a failed
        // synchronize leaves the counter untouched and each subscription reads it afresh.
        return syncRepository.synchronize()
                .andThen(Completable.defer { buildSyncCompletable(type) })
                .andThen(watchStatusRepository.syncWatchStatuses().toCompletableV1())
                .subscribeOn(subscribeScheduler)
                .doOnError { e ->
                    val errorPriority = Logger.Priority.ERROR
                    if (errorPriority >= Logger.minPriority) {
                        Logger.log(
                                errorPriority,
                                LOG_TAG,
                                "execute(): type = $type, flushUpdatesStartsCount = $flushUpdatesStartsCount",
                                e
                        )
                    }
                }
                .observeOn(observeScheduler)
    }

    // Flush-only runs send readings alone; after MAX_FLUSH_UPDATES_STARTS of them a full send follows.
    private fun buildSyncCompletable(type: Type): Completable {
        // With MAX_FLUSH_UPDATES_STARTS at 5, five FLUSH_UPDATES runs in a row raise the count
        // from 0 to 5 and send readings only. The sixth sees 5, sends all three kinds and resets
        // to 0, and a FULL run always resets.
        return if (type == Type.FLUSH_UPDATES && flushUpdatesStartsCount < MAX_FLUSH_UPDATES_STARTS) {
            flushUpdatesStartsCount++
            readingRepository.sendUnsyncedReadings()
        } else {
            flushUpdatesStartsCount = 0
            // concat sends the three kinds one after another and stops at the first error,
            // skipping the rest.
            Completable.concat(
                    readingRepository.sendUnsyncedReadings(),
                    listeningRepository.sendUnsyncedListenings(),
                    viewingRepository.sendUnsyncedViewings()
            )
        }
    }

    companion object {

        private const val LOG_TAG = "SyncUsecase"

        private const val MAX_FLUSH_UPDATES_STARTS = 5

        /**
         * Kept in the companion, so the count is shared by every SyncUsecase instance for the life
         * of the process.
         */
        private var flushUpdatesStartsCount = 0
    }

    enum class Type {
        FLUSH_UPDATES, FULL
    }

}
