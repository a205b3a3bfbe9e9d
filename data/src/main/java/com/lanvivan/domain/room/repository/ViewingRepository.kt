/*
 * Saves viewing records and later sends those that are not yet synced, both as Completables.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Viewing
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable

interface ViewingRepository : Repository {

    /**
     * Save viewing to db
     */
    fun saveViewing(viewing: Viewing): Completable

    /**
     * Sync viewings
     */
    fun sendUnsyncedViewings(): Completable

}
