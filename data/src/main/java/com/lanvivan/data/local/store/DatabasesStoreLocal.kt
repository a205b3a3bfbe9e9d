/*
 * Wipes both Room databases inside one deferred Completable.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.downloader.DownloaderDatabase
import com.lanvivan.data.local.LanvivanRoomDatabase
import io.reactivex.Completable

class DatabasesStoreLocal(
    private val lanvivanRoomDatabase: LanvivanRoomDatabase,
    private val downloaderDatabase: DownloaderDatabase
) {

    /**
     * Clears the main database first. If that throws, the downloader database is not cleared and
     * the Completable errors.
     */
    fun clearAllTables(): Completable {
        return Completable.fromAction {
            lanvivanRoomDatabase.clearAllTables()
            downloaderDatabase.clearAllTables()
        }
    }
}
