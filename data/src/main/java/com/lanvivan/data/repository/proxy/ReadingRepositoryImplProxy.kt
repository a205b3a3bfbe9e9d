/*
 * Forwards the domain reading operations to the Room-backed ReadingRepository and converts each
 * returned Completable to RxJava 1 for callers of the domain interface.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.repository.ReadingRepository
import com.lanvivan.domain.room.repository.ReadingRepository as RoomReadingRepository
import rx.Completable

class ReadingRepositoryImplProxy(
    private val readingRepository: RoomReadingRepository,
) : ReadingRepository {

    override fun sendUnsyncedReadings(): Completable =
        readingRepository.sendUnsyncedReadings().asV1()

    /**
     * The readings list is handed to the wrapped repository as is, with no filtering here.
     */
    override fun saveReadings(readings: List<com.lanvivan.domain.model.Reading>): Completable =
        readingRepository.saveReadings(readings).asV1()

}
