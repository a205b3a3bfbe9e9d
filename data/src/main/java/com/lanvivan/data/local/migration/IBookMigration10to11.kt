/*
 * Moves the Books, Comicbooks and Audiobooks tables to a schema that stores access restrictions
 * and labels as JSON lists. For each table, migrateTableWithAccessRestrictions moves the old table
 * aside, creates the new one and copies rows by column name, sending subscription_level into
 * access_restrictions. It then rewrites each row's access_restrictions and labels in place and
 * drops the old table. migrateBooks2 runs the three table migrations in one transaction, so an
 * exception from any of them rolls back all three and surfaces as TransactionFailedException.
 * Label and Badge describe the old and new labels JSON, and LabelColorHelper turns a label kind
 * into a badge color.
 */
package com.lanvivan.data.local.migration

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException
import com.lanvivan.data.mapper.Mapper
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.Locale

object IBookMigration10to11 {

    /**
     * Tables are migrated in the order Books, Comicbooks, Audiobooks. Each one is copied,
     * converted and dropped before the next one starts.
     */
    fun migrateBooks2(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            migrateTableWithAccessRestrictions(
                database = database,
                tableName = "Books",
                tableCreationQuery =
                """ 
                CREATE TABLE Books (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    title TEXT NOT NULL,
                    authors TEXT,
                    translators TEXT,
                    annotation TEXT,
                    language TEXT,
                    cover TEXT NOT NULL,
                    labels TEXT NOT NULL,
                    topics TEXT NOT NULL,
                    in_wishlist INTEGER DEFAULT 0,
                    is_available INTEGER DEFAULT 0,
                    access_restrictions TEXT DEFAULT '[]',
                    paper_pages INTEGER DEFAULT 0,
                    quotes_count INTEGER DEFAULT 0,
                    readers_count INTEGER DEFAULT 0,
                    impressions_count INTEGER DEFAULT 0,
                    bookshelves_count INTEGER DEFAULT 0,
                    library_card_uuid TEXT,
                    from_bookshelf_uuid TEXT
                );
            """
            )
            // This Comicbooks schema still has next_comicbook_uuid. IBookSeriesMigration12to13
            // reads that column, and ComicbookSeriesMigration16to17 rebuilds the table without it.
            migrateTableWithAccessRestrictions(
                database = database,
                tableName = "Comicbooks",
                tableCreationQuery =
                """
                CREATE TABLE Comicbooks (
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
                    next_comicbook_uuid TEXT,
                    impressions_count INTEGER DEFAULT 0
                );"""
            )
            migrateTableWithAccessRestrictions(
                database,
                tableName = "Audiobooks",
                tableCreationQuery =
                """
                CREATE TABLE Audiobooks (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    title TEXT NOT NULL,
                    authors TEXT NOT NULL,
                    annotation TEXT,
                    labels TEXT NOT NULL,
                    topics TEXT NOT NULL,
                    image TEXT NOT NULL,
                    language TEXT,
                    narrator TEXT,
                    translators TEXT,
                    share_link TEXT,
                    duration INTEGER DEFAULT 0,
                    listeners_count INTEGER DEFAULT 0,
                    is_available INTEGER DEFAULT 0,
                    access_restrictions TEXT DEFAULT '[]',
                    audio_card_uuid TEXT,
                    from_bookshelf_uuid TEXT,
                    impressions_count INTEGER DEFAULT 0
                );""")
            // This is reached only if none of the three calls threw; otherwise endTransaction in
            // the finally block discards all their changes.
            database.setTransactionSuccessful()
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "IBookMigration10to11", "migrateBooks()", e)
            }
            throw TransactionFailedException(MESSAGE_BOOK_TABLE_MIGRATION_FAILED, e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The steps run in a fixed order. The old table is renamed first so the new one can take the
     * original name. Its columns are read before the copy. The JSON conversions run on the new
     * table after the copy, and the old table is dropped last.
     */
    @SuppressWarnings("SqlResolve")
    private fun migrateTableWithAccessRestrictions(database: SupportSQLiteDatabase,
                                                   tableName: String, tableCreationQuery: String) {

        val oldTableName = "${tableName}_old"
        database.execSQL("ALTER TABLE $tableName RENAME TO $oldTableName;")
        // The same list is used on both sides of the INSERT, so values line up by position. The
        // replace acts on the joined text, so any column name containing subscription_level is
        // rewritten as well.
        val oldColumns = getColumnNames(database, oldTableName)

        // The old subscription_level column is copied into access_restrictions
        val newColumns = oldColumns.joinToString()
            .replace("subscription_level", "access_restrictions")

        // The new table is created after the rename, so tableCreationQuery must create the table
        // under the original tableName.
        database.execSQL(tableCreationQuery)

        try {
            // Example: old columns uuid, title, subscription_level give INSERT INTO Books(uuid,
            // title, access_restrictions) SELECT uuid, title, subscription_level FROM Books_old.
            // Columns in the new schema that the old table lacks get their DEFAULT or NULL.
            database.execSQL("INSERT INTO $tableName($newColumns) SELECT ${oldColumns.joinToString()} FROM $oldTableName;")
        }
        catch (e: Exception) {
            // A failed copy is printed and logged but not rethrown, so the conversions and the
            // DROP below still run on whatever the new table holds.
            e.printStackTrace()
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "IBookMigration10to11", "migrateBookTableWithAccessRestrictions error", e)
            }
        }

        // After the copy, access_restrictions holds the bare old subscription_level value, and
        // this step wraps it in a JSON list.
        convertAccessRestrictions(database, tableName)
        // This step turns each row's old Label list into Badge JSON.
        convertLabelsFormat(database, tableName)

        // The old table is dropped only after the conversions, since they read from the new table.
        database.execSQL("DROP TABLE $oldTableName;")
    }

    @SuppressWarnings("SqlResolve")
    private fun convertAccessRestrictions(database: SupportSQLiteDatabase, tableName: String) {
        // This query reads the new table, which has already been filled by the copy. Each row is
        // updated by uuid while the cursor walks the rows.
        val bookCursor = database.query("SELECT uuid, access_restrictions FROM $tableName")
        if (bookCursor != null && bookCursor.moveToFirst()) {
            do {
                val uuid = bookCursor.getString(bookCursor.getColumnIndex("uuid"))
                val accessRestrictions = bookCursor.getString(
                        bookCursor.getColumnIndex("access_restrictions"))
                val values = ContentValues()
                // Example: a copied value premium becomes [{"level":"premium"}], and NULL becomes
                // [].
                values.put(
                    "access_restrictions",
                    if (accessRestrictions == null)
                        "[]" else
                        "[{\"level\":\"$accessRestrictions\"}]"
                )
                // Conflict algorithm 0 is SQLiteDatabase.CONFLICT_NONE. The where clause expands
                // to uuid=?, so only the row with this uuid changes.
                database.update(
                        tableName, 0, values, "${"uuid"}=?", arrayOf(uuid)
                )
            } while (bookCursor.moveToNext())
        }
        // The ?. covers a null cursor, in which case the loop above was skipped as well.
        bookCursor?.close()
    }

    /**
     * This is one entry of the old labels JSON; SerializedName fixes the keys as kind and title.
     */
    private data class Label(
        @SerializedName("kind")
        val kind: String,

        @SerializedName("title")
        val title: String
    )

    /**
     * This is one entry of the new labels JSON, written with the keys text and color.
     */
    private data class Badge(
        @SerializedName("text")
        val text: String,

        @SerializedName("color")
        val color: String
    )

    @SuppressWarnings("SqlResolve")
    private fun convertLabelsFormat(database: SupportSQLiteDatabase, tableName: String) {
        val bookCursor = database.query("SELECT uuid, labels FROM $tableName")
        if (bookCursor != null && bookCursor.moveToFirst()) {
            do {
                val uuid = bookCursor.getString(bookCursor.getColumnIndex("uuid"))
                val labels = bookCursor.getString(bookCursor.getColumnIndex("labels"))
                // The TypeToken keeps the List<Label> element type available at runtime, which a
                // plain List class literal would lose.
                val type = object : TypeToken<List<Label>>() {}.type
                // Labels that fail to convert are logged and skipped
                val newBadges = (Mapper.fromJson<List<Label>>(labels, type))?.mapNotNull {
                    try {
                        // Example: {"kind":"Premium","title":"Gold"} becomes
                        // {"text":"Gold","color":"#4264FD"}, because kind is lowercased before the
                        // lookup. A label whose conversion throws is dropped on its own, and the
                        // rest of the row survives.
                        Badge(it.title, LabelColorHelper.getColor(it.kind))
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                        }
                        null
                    }
                }.orEmpty()

                val values = ContentValues()
                // The value is written even when nothing converted or fromJson returned null, so
                // the row then holds the JSON of an empty list.
                values.put("labels", Mapper.toJson(newBadges))
                database.update(
                        tableName, 0, values, "${"uuid"}=?", arrayOf(uuid)
                )
            } while (bookCursor.moveToNext())
        }
        bookCursor?.close()
    }

    @SuppressWarnings("SqlResolve")
    private fun getColumnNames(database: SupportSQLiteDatabase, tableName: String): List<String> {
        // table_info returns one row per column, with the column's name in its name field. The
        // cursor starts before the first row, so the while loop visits every row.
        val cursor = database.query("PRAGMA table_info($tableName);")
        val columns = mutableListOf<String>()
        while (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            columns.add(name)
        }
        cursor.close()
        return columns
    }

    /**
     * Maps label kinds to badge colors, ignoring case. free and self_upload share a color, as do
     * private and user_upload, and any unlisted kind gets BOOK_PREVIEW_TITLE_COLOR.
     */
    private object LabelColorHelper {
        fun getColor(kind: String): String {
            // The lowercasing follows the device's default locale.
            return when (kind.lowercase(Locale.getDefault())) {
                "free" -> SHELF_UPLOAD_COLOR
                "private" -> PRIVATE_COLOR
                "user_upload" -> PRIVATE_COLOR
                "self_upload" -> SHELF_UPLOAD_COLOR
                "standard" -> STANDARD_COLOR
                "premium" -> PREMIUM_COLOR
                "limited_audio" -> LIMITED_AUDIO_COLOR
                "audio" -> AUDIO_COLOR
                else -> {
                    BOOK_PREVIEW_TITLE_COLOR
                }
            }
        }
    }

    /**
     * This message goes into the TransactionFailedException thrown by migrateBooks2.
     */
    private const val MESSAGE_BOOK_TABLE_MIGRATION_FAILED = "Error while migrating books"

    /**
     * The badge colors below are chosen by LabelColorHelper and stored unchanged as the Badge
     * color string.
     */
    private const val PRIVATE_COLOR = "#DDD6CF"

    private const val STANDARD_COLOR = "#4569F9"

    private const val PREMIUM_COLOR = "#4264FD"

    private const val LIMITED_AUDIO_COLOR = "#F5A623"

    private const val SHELF_UPLOAD_COLOR = "#BCAA99"

    private const val AUDIO_COLOR = "#F3A536"

    private const val BOOK_PREVIEW_TITLE_COLOR = "#FFFFFFFF"
}
