/*
 * Saves reading records and later sends those that are not yet synced. Unlike the listening and
 * viewing repositories, it takes a whole List in one call.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Reading
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable

interface ReadingRepository : Repository {

    /**
     * Save readings to db
     */
    fun saveReadings(readings: List<Reading>): Completable

    /**
     * Sync readings
     */
    fun sendUnsyncedReadings(): Completable
}
