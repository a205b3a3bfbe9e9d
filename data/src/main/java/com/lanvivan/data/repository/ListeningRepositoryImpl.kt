/*
 * Saves listenings to the local store and uploads the "pending" ones in batches of up to
 * POOL_SIZE. Each batch size emitted by the subject starts one round: up to that many pending rows
 * are read and marked "sending", then posted. On success they are deleted, and on failure they go
 * back to "pending". A short batch ends the loop, while a full one queues another round.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.entity.table.ListeningEntity
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.mapper.toListeningEntity
import com.lanvivan.data.mapper.toListeningModel
import com.lanvivan.data.remote.store.ListeningStoreRemote
import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.room.repository.ListeningRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject

internal class ListeningRepositoryImpl(
    private val localStore: ListeningStoreLocal,
    private val remoteStore: ListeningStoreRemote
) : ListeningRepository {

    override fun saveListening(listening: Listening): Completable {
        return Completable.fromAction {
            localStore.saveBlocking(listening.toListeningEntity())
        }
    }

    override fun sendUnsyncedListenings(): Completable {

        val source = ReplaySubject.create<Int>(2)

        return source.toFlowable(BackpressureStrategy.BUFFER).doOnSubscribe {
            // The first batch size is pushed on subscription, so nothing is read until the
            // returned Completable is subscribed.
            source.onNext(ListeningRepositoryImpl.POOL_SIZE)
        }.doOnNext { poolSize ->
            val pool = localStore.getAllWithStatus("pending", poolSize).blockingGet()

            if (pool.isNotEmpty()) {
                val sendingPending = localStore.saveBlockingWithStatus(pool, "sending")
                val list = sendingPending.map(ListeningEntity::toListeningModel)

                val send = remoteStore.postListenings(list)

                send
                        .doOnCompleted {
                            localStore.delete(pool)
                        }.doOnError {
                            localStore.saveBlockingWithStatus(pool, "pending")
                        }.await()
            }

            when {
                // Fewer rows than requested means no pending rows remain. For example, 37 of 100
                // ends the loop. Exactly 100 rows starts another round, which may read 0 rows and
                // then complete.
                pool.size < poolSize -> {
                    source.onComplete()
                }
                else -> {
                    source.onNext(poolSize) //go for next

                }
            }
        }.ignoreElements()

    }

    companion object {
        private const val POOL_SIZE = 100
    }
}
