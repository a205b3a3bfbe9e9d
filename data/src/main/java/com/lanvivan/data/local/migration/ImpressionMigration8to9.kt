/*
 * Rebuilds the Impressions table in one transaction so that it matches a fixed schema. It first
 * makes sure resource_type exists, then renames the old table aside, creates the new table, copies
 * rows across with book_uuid moved into resource_uuid, and drops the old copy. It then adds
 * impressions_count to Audiobooks and Comicbooks where that column is missing. Any failure is
 * wrapped in TransactionFailedException, and the transaction is rolled back because
 * setTransactionSuccessful is never reached.
 */
package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException

object ImpressionMigration8to9 {

    fun migrate(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            // Impressions table update
            if (!database.hasColumn(tableName = TABLE_IMPRESSIONS, columnName = RESOURCE_TYPE)) {
                // The copy below selects resource_type from the old table, so the column must
                // exist before it runs. Rows that were already there receive the column default.
                database.execSQL(
                    "ALTER TABLE $TABLE_IMPRESSIONS ADD COLUMN $RESOURCE_TYPE TEXT DEFAULT \"book\";"
                )
            }

            // The old table is moved out of the way so the new table can be created under the
            // original name, and its rows stay readable for the copy.
            database.execSQL("ALTER TABLE $TABLE_IMPRESSIONS RENAME TO $TEMP_IMPRESSIONS;")
            // resource_uuid and resource_type are NOT NULL here, so any old row with a null
            // book_uuid or resource_type makes the insert fail and aborts the whole migration.
            database.execSQL(
                """
                CREATE TABLE $TABLE_IMPRESSIONS (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    content TEXT,
                    is_removed INTEGER DEFAULT 0,
                    local_status TEXT NOT NULL,
                    created_at INTEGER DEFAULT 0,
                    likes_count INTEGER DEFAULT 0,
                    liked INTEGER DEFAULT 0,
                    comments_count INTEGER DEFAULT 0,
                    changes_count INTEGER DEFAULT 0,
                    emotions TEXT,
                    creator_id INTEGER DEFAULT 0,
                    resource_uuid TEXT NOT NULL,
                    resource_type TEXT NOT NULL
            );"""
            )

            // Columns are matched by name, not by position, so the different order of the two
            // lists is harmless. The old book_uuid values land in resource_uuid.
            database.execSQL(
                """
                        INSERT INTO $TABLE_IMPRESSIONS(
                            uuid,
                            content,
                            is_removed,
                            local_status,
                            created_at,
                            liked,
                            likes_count,
                            comments_count,
                            emotions,
                            creator_id,
                            resource_uuid,
                            resource_type,
                            changes_count
                        ) 
                        SELECT 
                            uuid,
                            content,
                            is_removed,
                            local_status,
                            created_at,
                            liked,
                            likes_count,
                            comments_count,
                            emotions,
                            creator_id,
                            book_uuid,
                            resource_type,
                            changes_count
                        FROM $TEMP_IMPRESSIONS;
                    """
            )
            database.execSQL("DROP TABLE $TEMP_IMPRESSIONS;")

            // The hasColumn guard keeps ALTER TABLE from failing with a duplicate-column error
            // when impressions_count already exists. The same applies to Comicbooks below.
            if (!database.hasColumn(tableName = TABLE_AUDIOBOOKS, columnName = IMPRESSIONS_COUNT)) {
                database.execSQL("ALTER TABLE $TABLE_AUDIOBOOKS ADD COLUMN $IMPRESSIONS_COUNT INTEGER DEFAULT 0;")
            }

            if (!database.hasColumn(tableName = TABLE_COMICBOOKS, columnName = IMPRESSIONS_COUNT)) {
                database.execSQL("ALTER TABLE $TABLE_COMICBOOKS ADD COLUMN $IMPRESSIONS_COUNT INTEGER DEFAULT 0;")
            }

            database.setTransactionSuccessful()
        } catch (e: Throwable) {
            throw TransactionFailedException("error while migrating impressions", e)
        } finally {
            // Runs on success and on failure, so the transaction is always closed. It commits only
            // if setTransactionSuccessful was called.
            database.endTransaction()
        }
    }

    private const val TABLE_IMPRESSIONS = "Impressions"
    private const val TEMP_IMPRESSIONS = "temp_Impressions"
    private const val RESOURCE_TYPE = "resource_type"
    private const val TABLE_AUDIOBOOKS = "Audiobooks"
    private const val TABLE_COMICBOOKS = "Comicbooks"
    private const val IMPRESSIONS_COUNT = "impressions_count"
}
