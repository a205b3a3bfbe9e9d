/*
 * Delegates the domain synchronize call to the Room-backed SyncRepository and converts the
 * resulting Completable to RxJava 1.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.repository.SyncRepository
import com.lanvivan.domain.room.repository.SyncRepository as RoomSyncRepository
import rx.Completable

class SyncRepositoryImplProxy(
    private val syncRepository: RoomSyncRepository,
) : SyncRepository {

    override fun synchronize(): Completable = syncRepository.synchronize().asV1()
}
