/*
 * Stores viewings locally and uploads pending ones to the server in batches of up to 100. The
 * upload is a self-feeding loop: a replay subject emits a batch size, and each emission loads that
 * many pending rows, marks them sending, posts them, then either emits the size again or
 * completes. Posted rows are deleted on success and set back to pending on failure.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.mapper.toViewingEntity
import com.lanvivan.data.mapper.toViewingModel
import com.lanvivan.data.remote.store.ViewingStoreRemote
import com.lanvivan.domain.model.Viewing
import com.lanvivan.domain.room.repository.ViewingRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject

internal class ViewingRepositoryImpl(
    private val localStore: ViewingStoreLocal,
    private val remoteStore: ViewingStoreRemote
) : ViewingRepository {

    /**
     * The local write runs only when the Completable is subscribed, not when this method is
     * called.
     */
    override fun saveViewing(viewing: Viewing): Completable =
        Completable.fromAction { localStore.saveBlocking(viewing.toViewingEntity()) }

    override fun sendUnsyncedViewings(): Completable {
        val batchSubject = ReplaySubject.create<Int>(2)

        // Each full batch requests the next one; a short batch ends the stream.
        return batchSubject.toFlowable(BackpressureStrategy.BUFFER)
            .doOnSubscribe { batchSubject.onNext(SENDING_VIEWINGS_BATCH_SIZE) }
            .doOnNext { count ->
                val viewings = localStore.getAllWithStatus("pending", count).blockingGet()
                if (viewings.isNotEmpty()) {
                    val uploadingViewingEntities =
                        localStore.saveBlockingWithStatus(viewings, "sending")
                    remoteStore.postViewings(uploadingViewingEntities.map { it.toViewingModel() })
                        .doOnCompleted {
                            localStore.delete(viewings)
                        }
                        .doOnError {
                            // Failed rows return to pending so a later sync picks them up again.
                            localStore.saveBlockingWithStatus(
                                viewings,
                                "pending"
                            )
                        }
                        .await()
                }
                // Fewer rows than requested means pending rows ran out: 250 pending gives loads of
                // 100, 100 and 50, and 50 < 100 completes; with exactly 200, a third, empty load
                // ends it.
                if (viewings.size < count) {
                    batchSubject.onComplete()
                } else
                    batchSubject.onNext(count)
            }
            .ignoreElements()
    }

    companion object {
        private const val SENDING_VIEWINGS_BATCH_SIZE = 100
    }
}
