/*
 * Saves single viewings and sends unsynced ones; both report only completion or error.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Viewing
import rx.Completable

interface ViewingRepository : Repository {

    fun saveViewing(viewing: Viewing): Completable

    fun sendUnsyncedViewings(): Completable
}
