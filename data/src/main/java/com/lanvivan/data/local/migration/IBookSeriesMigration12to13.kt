/*
 * Adds a series column to Books and Audiobooks and rewrites the series JSON of every Comicbooks
 * row into SeriesIssue form, all in one transaction. migrateBooks3 adds the column only when
 * hasColumn reports it absent. convertComicbookSeriesData then reads each comicbook's old
 * SeriesMeta list together with its next_comicbook_uuid and stores the converted list back by
 * uuid. If anything throws, the error is logged, rethrown as TransactionFailedException and rolled
 * back by endTransaction.
 */
package com.lanvivan.data.local.migration

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.model.NextIssueMeta
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.ResourceUuid
import com.lanvivan.domain.model.SeriesIssue
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

object IBookSeriesMigration12to13 {

    fun migrateBooks3(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            // The check skips the ALTER for a table that already has the column, since SQLite
            // rejects a duplicate column name.
            if (!database.hasColumn("Books", "series")) {
                database.execSQL("ALTER TABLE Books ADD COLUMN series TEXT;")
            }
            if (!database.hasColumn("Audiobooks", "series")) {
                database.execSQL("ALTER TABLE Audiobooks ADD COLUMN series TEXT;")
            }
            // Books and Audiobooks rows keep a NULL series; only the Comicbooks data is converted.
            convertComicbookSeriesData(database)
            database.setTransactionSuccessful()
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "IBookSeriesMigration12to13", "migrateBooks()", e)
            }
            throw TransactionFailedException(MESSAGE_BOOK_TABLE_MIGRATION_FAILED, e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * This is one entry of the old series JSON. The conversion below treats position as 1-based:
     * it subtracts one for the new position and keeps the original as the label.
     */
    private data class SeriesMeta(
        @SerializedName("post_uuid")
        val postUuid: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("position")
        val position: Int,

        @SerializedName("uuid")
        val uuid: String
    )

    @SuppressWarnings("SqlResolve")
    private fun convertComicbookSeriesData(database: SupportSQLiteDatabase) {
        /**
         * next_comicbook_uuid is read so that its value can be carried into each entry's nextPart.
         * The Comicbooks table built by ComicbookSeriesMigration16to17 no longer has that column.
         */
        val comicbookCursor = database.query(
            "SELECT uuid, series, next_comicbook_uuid" +
                " FROM Comicbooks"
        )
        if (comicbookCursor != null && comicbookCursor.moveToFirst()) {
            do {
                val comicbookUuid = comicbookCursor.getString(comicbookCursor.getColumnIndex("uuid"))
                val seriesJson = comicbookCursor.getString(comicbookCursor.getColumnIndex("series"))
                val nextComicbookUuidColumn = comicbookCursor.getColumnIndex("next_comicbook_uuid")
                // The isNull check gives Kotlin null when there is no next comicbook, and nextPart
                // below then stays null.
                val nextComicbookUuid =
                    if (comicbookCursor.isNull(nextComicbookUuidColumn)) null else comicbookCursor.getString(nextComicbookUuidColumn)

                val type = object : TypeToken<List<SeriesMeta>>() {}.type
                // Series entries that fail to convert are logged and skipped
                val newSeriesData = (Mapper.fromJson<List<SeriesMeta>>(seriesJson, type))
                    ?.mapNotNull { meta ->
                        try {
                            // Example: position 3 with next_comicbook_uuid X gives position 2 and
                            // label "3", plus a nextPart pointing at X with position 3 and label
                            // "4".
                            SeriesIssue(
                                partUuid = meta.uuid,
                                position = meta.position - 1,
                                positionLabel = meta.position.toString(),
                                title = meta.title,
                                nextPart = nextComicbookUuid?.let {
                                    // Every entry in one row gets a nextPart built from the same
                                    // next_comicbook_uuid. The entries differ only in the
                                    // positions taken from their own meta.
                                    NextIssueMeta(
                                        uuid = "",
                                        resourceUuid = ResourceUuid(it),
                                        resourceType = ResourceType.COMICBOOK,
                                        position = meta.position,
                                        positionLabel = (meta.position + 1).toString(),
                                    )
                                }
                            )
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $meta", e)
                            }
                            null
                        }
                    }.orEmpty()

                val values = ContentValues()
                // A null result from fromJson, or a list whose entries all failed, is stored as
                // the JSON of an empty list, so every row's series is overwritten.
                values.put("series", Mapper.toJson(newSeriesData))
                database.update(
                    "Comicbooks",
                    0, values, "uuid=?", arrayOf(comicbookUuid)
                )
            } while (comicbookCursor.moveToNext())
        }
        /**
         * The ?. covers a null cursor, in which case no row was read.
         */
        comicbookCursor?.close()
    }

    /**
     * This message goes into the TransactionFailedException thrown by migrateBooks3.
     */
    private const val MESSAGE_BOOK_TABLE_MIGRATION_FAILED = "Error while migrating books"
}
