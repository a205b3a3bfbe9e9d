/*
 * Saves reading lists and sends unsynced readings; both report only completion or error.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Reading
import rx.Completable

interface ReadingRepository : Repository {

    fun saveReadings(readings: List<Reading>): Completable

    fun sendUnsyncedReadings(): Completable
}
