/*
 * Wraps clearing all Room tables in a Completable, so nothing is deleted until something
 * subscribes.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.LanvivanRoomDatabase
import io.reactivex.Completable

class DatabaseStoreLocal(private val lanvivanRoomDatabase: LanvivanRoomDatabase) {

    fun clearAllTables(): Completable = Completable.fromAction {
        lanvivanRoomDatabase.clearAllTables()
    }
}
