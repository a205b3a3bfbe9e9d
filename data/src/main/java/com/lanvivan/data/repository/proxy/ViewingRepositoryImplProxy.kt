/*
 * Forwards viewing saves and the upload of unsynced viewings to the Room-backed ViewingRepository,
 * converting each Completable to RxJava 1 for the domain interface.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.model.Viewing
import com.lanvivan.domain.repository.ViewingRepository
import com.lanvivan.domain.room.repository.ViewingRepository as RoomViewingRepository
import rx.Completable

class ViewingRepositoryImplProxy(
        private val viewingRepository: RoomViewingRepository,
) : ViewingRepository {

    override fun sendUnsyncedViewings(): Completable =
            viewingRepository.sendUnsyncedViewings().asV1()

    /**
     * The viewing is passed on unchanged, and any save work happens in the wrapped repository.
     */
    override fun saveViewing(viewing: Viewing): Completable =
            viewingRepository.saveViewing(viewing).asV1()
}
