/*
 * Stores readings locally and uploads pending ones to a remote store. saveReadings writes each
 * reading to the local store. sendUnsyncedReadings uploads pending local readings in batches. A
 * ReplaySubject feeds each batch size back into its own stream, so the loop runs until a short
 * batch completes it.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.store.ReadingStoreLocal
import com.lanvivan.data.mapper.toReadingEntity
import com.lanvivan.data.mapper.toReadingModel
import com.lanvivan.data.remote.store.ReadingStoreRemote
import com.lanvivan.domain.model.Reading
import com.lanvivan.domain.room.repository.ReadingRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject

class ReadingRepositoryImpl(
    private val localStore: ReadingStoreLocal,
    private val remoteStore: ReadingStoreRemote
) : ReadingRepository {

    /**
     * The writes run only when the Completable is subscribed, and an empty list completes at once.
     */
    override fun saveReadings(readings: List<Reading>) = Completable.fromAction {
        readings.forEach {
            localStore.saveBlocking(it.toReadingEntity())
        }
    }

    override fun sendUnsyncedReadings(): Completable {
        // The 2 is only an initial capacity hint, so every requested batch size stays available
        // for replay.
        val subject = ReplaySubject.create<Int>(2)

        return subject
            .toFlowable(BackpressureStrategy.BUFFER)
            // Request the first batch of up to 100 pending readings
            .doOnSubscribe { subject.onNext(100) }
            .doOnNext {
                val entities = localStore
                    .getAllWithStatus("pending", it)
                    .blockingGet()

                if (entities.isNotEmpty()) {

                    // Marking rows "sending" before upload keeps them out of the next "pending"
                    // query. A failed upload resets them to "pending" so a later call retries
                    // them.
                    remoteStore
                        .saveReadings(localStore.saveBlockingWithStatus(entities, "sending").map { entity ->
                            entity.toReadingModel()
                        })
                        .doOnCompleted {
                            localStore.delete(entities)
                        }
                        .doOnError {
                            localStore.saveBlockingWithStatus(entities, "pending")
                        }.await()
                }

                // A short batch means nothing is left to send; otherwise fetch the next batch
                if (entities.size < it) {
                    subject.onComplete()
                } else {
                    // Re-emitting the same size runs this block again. For example, a full batch
                    // of 100 queries another 100, while 37 rows would complete the loop.
                    subject.onNext(it)
                }
            }
            .ignoreElements()
    }

    companion object
}
