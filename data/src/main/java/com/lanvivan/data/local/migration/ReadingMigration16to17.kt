/*
 * Recreates the Readings table with a fixed set of columns, all inside one transaction. It creates
 * Readings_new, copies the eight listed columns into it, drops the old table and renames the new
 * one into place. On any failure it logs the error when ERROR priority passes the logger's
 * minimum, then rethrows it wrapped in TransactionFailedException. The transaction rolls back in
 * that case.
 */
package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException

object ReadingMigration16to17 {

    fun migrate(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            // uuid, book_uuid, item_uuid and status are NOT NULL. An old row with a null in any of
            // these makes the copy fail and rolls back the migration.
            database.execSQL(
                """
                CREATE TABLE Readings_new (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    book_uuid TEXT NOT NULL,
                    item_uuid TEXT NOT NULL,
                    timestamp INTEGER,
                    from_progress REAL,
                    to_progress REAL,
                    size INTEGER,
                    status TEXT NOT NULL
                    );"""
            )

            // Only these eight columns are carried over. Any other column in the old Readings
            // table is lost when that table is dropped.
            database.execSQL(
                """
                INSERT INTO Readings_new (
                    uuid,
                    book_uuid,
                    item_uuid,
                    timestamp,
                    from_progress,
                    to_progress,
                    size,
                    status)
                SELECT 
                    uuid,
                    book_uuid,
                    item_uuid,
                    timestamp,
                    from_progress,
                    to_progress,
                    size,
                    status
                FROM
                    Readings
                """
            )

            // The old table has to be dropped before the rename, because the name Readings must be
            // free for Readings_new to take it.
            database.execSQL("DROP TABLE Readings")

            database.execSQL("ALTER TABLE Readings_new RENAME TO Readings")

            database.setTransactionSuccessful()
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            // The log line is written only when ERROR is at or above Logger.minPriority. The
            // exception is rethrown either way.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ReadingMigration16to17", "renameTealTypeToRealReadingTable()", e)
            }
            throw TransactionFailedException("Error while migrating readings", e)
        } finally {
            // Always closes the transaction. Without setTransactionSuccessful it rolls back.
            database.endTransaction()
        }
    }
}
