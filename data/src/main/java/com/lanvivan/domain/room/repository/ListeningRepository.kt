/*
 * Saves listening records and later sends those that are not yet synced. Both return Completables
 * that run only when subscribed.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable

interface ListeningRepository : Repository {

    /**
     * Save listening to db
     */
    fun saveListening(listening: Listening): Completable

    /**
     * Sync listenings
     */
    fun sendUnsyncedListenings(): Completable
}
