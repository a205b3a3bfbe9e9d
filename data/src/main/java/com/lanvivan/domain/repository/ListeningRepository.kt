/*
 * Saves single listenings and sends unsynced ones; both report only completion or error.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Listening
import rx.Completable

interface ListeningRepository : Repository {

    fun saveListening(listening: Listening): Completable

    fun sendUnsyncedListenings(): Completable
}
