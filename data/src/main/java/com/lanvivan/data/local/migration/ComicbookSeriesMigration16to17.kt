/*
 * Rebuilds the Comicbooks table with the same columns except next_comicbook_uuid, which the
 * Comicbooks schema in IBookMigration10to11 still has. migrate creates Comicbooks_new, copies
 * every row across by explicit column name, drops the old table and renames the new one into its
 * place, all inside one transaction. If any step throws, the error is logged at ERROR when the
 * logger's threshold allows it and rethrown as TransactionFailedException. endTransaction then
 * rolls the whole rebuild back, leaving the old table as it was.
 */
package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException

object ComicbookSeriesMigration16to17 {
    /**
     * The current Comicbooks table must have every column named in the SELECT below; if one is
     * missing, the INSERT throws and the whole rebuild rolls back.
     */
    fun migrate(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            // The defaults here only affect rows inserted later, because the copy below supplies a
            // value, possibly NULL, for every column.
            database.execSQL("""
            CREATE TABLE Comicbooks_new (
                uuid TEXT NOT NULL PRIMARY KEY,
                title TEXT NOT NULL,
                authors TEXT,
                publishers TEXT,
                translators TEXT,
                illustrators TEXT,
                series TEXT,
                annotation TEXT,
                language TEXT,
                cover TEXT NOT NULL,
                byte_size INTEGER DEFAULT 0,
                labels TEXT NOT NULL,
                topics TEXT NOT NULL,
                is_available INTEGER DEFAULT 0,
                access_restrictions TEXT DEFAULT '[]',
                pages_count INTEGER DEFAULT 0,
                readers_count INTEGER DEFAULT 0,
                bookshelves_count INTEGER DEFAULT 0,
                comic_card_uuid TEXT,
                from_bookshelf_uuid TEXT,
                impressions_count INTEGER DEFAULT 0
            );""")

            // Because the columns are named on both sides, the copy does not depend on column
            // order in the old table, and next_comicbook_uuid is the one column left out.
            database.execSQL(
                """
                INSERT INTO Comicbooks_new (
                    uuid,
                    title,
                    authors,
                    publishers,
                    translators,
                    illustrators,
                    series,
                    annotation,
                    language,
                    cover,
                    byte_size,
                    labels,
                    topics,
                    is_available,
                    access_restrictions,
                    pages_count,
                    readers_count,
                    bookshelves_count,
                    comic_card_uuid,
                    from_bookshelf_uuid,
                    impressions_count)
                SELECT 
                    uuid,
                    title,
                    authors,
                    publishers,
                    translators,
                    illustrators,
                    series,
                    annotation,
                    language,
                    cover,
                    byte_size,
                    labels,
                    topics,
                    is_available,
                    access_restrictions,
                    pages_count,
                    readers_count,
                    bookshelves_count,
                    comic_card_uuid,
                    from_bookshelf_uuid,
                    impressions_count
                FROM
                    Comicbooks
                """
            )

            // The old table is dropped before the rename because the rename cannot take a name
            // that is still in use.
            database.execSQL("DROP TABLE Comicbooks")

            database.execSQL("ALTER TABLE Comicbooks_new RENAME TO Comicbooks")

            // Without this mark, endTransaction in the finally block discards every statement
            // above.
            database.setTransactionSuccessful()
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "ComicbookSeriesMigration16to17",
                    "removeNextComicbookUuidColumnFromComicbookTable()",
                    e
                )
            }
            // The original error is kept as the cause. The finally block still runs and rolls the
            // rebuild back.
            throw TransactionFailedException(MESSAGE_COMICBOOK_TABLE_MIGRATION_FAILED, e)
        } finally {
            database.endTransaction()
        }
    }

    private const val MESSAGE_COMICBOOK_TABLE_MIGRATION_FAILED = "Error while migrating books"
}
