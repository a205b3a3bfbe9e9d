/*
 * Opens and versions the app's local SQLite database as one shared helper, creating every table on
 * first open and migrating older schemas step by step on upgrade. The first call to get constructs
 * the helper, whose init block opens the writable database on an IO thread, so SQLiteOpenHelper
 * runs onCreate or onUpgrade there, off the caller's thread. onCreate, the public recreateTables
 * and the catch block of onUpgrade all go through the private recreateTables, which drops and
 * recreates each table and so erases its rows. Impressions moves to its newer schema through
 * migrateImpressions, which copies rows via a temporary table inside a transaction nested in the
 * upgrade's own transaction.
 */
package com.lanvivan.data.local

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.table.ImpressionTable
import rx.Completable
import rx.schedulers.Schedulers

/**
 * The constructor is private, so the companion's get is the only way to obtain the helper.
 */
class StorIODatabaseHelper private constructor(
    context: Context
) : SQLiteOpenHelper(context, NAME, /* cursorFactory */ null, VERSION) {

    /**
     * Thrown by migrateImpressions and caught by the Throwable handler in onUpgrade, which then
     * rebuilds every table.
     */
    class TransactionFailedException(message: String, e: Throwable) : RuntimeException(message, e)

    companion object {
        /**
         * Schema version handed to SQLiteOpenHelper; a stored version below this makes it call
         * onUpgrade with the stored value as oldVersion, so any schema change needs a raised value
         * here plus a step gated on oldVersion in onUpgrade.
         */
        const val VERSION = 10

        /**
         * Name of the database file that SQLiteOpenHelper opens or creates.
         */
        private const val NAME = "lanvivan_new.db"
        private const val TAG = "StorIODatabaseHelper"

        /**
         * Holds the one helper once get has built it; it stays null until the first call.
         */
        private var instance: StorIODatabaseHelper? = null

        /**
         * Declared as an operator, so callers can write StorIODatabaseHelper[context].
         */
        operator fun get(context: Context): StorIODatabaseHelper {
            // Only the first call builds the helper; later calls return that same instance,
            // whatever context they pass.
            if (instance == null) instance = StorIODatabaseHelper(context)
            return instance!!
        }

        /**
         * Drops and then creates twelve tables in a fixed order, so existing rows are lost. It is
         * used for fresh databases and as the fallback after a failed upgrade.
         */
        private fun recreateTables(db: SQLiteDatabase) {
            // One try covers every table, so an SQLException at one table skips all the tables
            // after it. The error is logged, not rethrown.
            try {
                // The DROP runs before the CREATE, so an existing Audiobooks table with an older
                // column set is replaced rather than left as it is.
                db.recreate("Audiobooks", """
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
                        subscription_level TEXT,
                        audio_card_uuid TEXT,
                        from_bookshelf_uuid TEXT,
                        impressions_count INTEGER DEFAULT 0
                );""", "DROP TABLE IF EXISTS Audiobooks;")

                // Unlike the other tables, AudioCards is keyed by card_uuid instead of uuid.
                db.recreate("AudioCards", """
                    CREATE TABLE AudioCards (
                        card_uuid TEXT NOT NULL PRIMARY KEY,
                        progress INTEGER DEFAULT 0,
                        state TEXT NOT NULL,
                        local_status TEXT NOT NULL,
                        is_hidden INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        started_at INTEGER DEFAULT 0,
                        accessed_at INTEGER DEFAULT 0,
                        finished_at INTEGER DEFAULT 0
                );""", "DROP TABLE IF EXISTS AudioCards;")

                // Listening rows point at an audiobook and an audio card through their uuids, and
                // both columns are required.
                db.recreate("Listening", """
                    CREATE TABLE Listening (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        listened_at INTEGER DEFAULT 0,
                        from_pos INTEGER DEFAULT 0,
                        to_pos INTEGER DEFAULT 0,
                        speed_multiplier REAL DEFAULT 0,
                        audiobook_uuid TEXT NOT NULL,
                        audio_card_uuid TEXT NOT NULL,
                        import_urn TEXT NOT NULL,
                        state TEXT NOT NULL,
                        subscription_country TEXT
                );""", "DROP TABLE IF EXISTS Listening;")

                // Must match the Impressions schema written in the version 6 step and in
                // migrateImpressions, so a migrated database ends up with the same columns as a
                // new one.
                db.recreate("Impressions", """
                    CREATE TABLE Impressions (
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
                );""", "DROP TABLE IF EXISTS Impressions;")

                // Quotes is first created in the version 6 step, so any column change here also
                // needs a matching step in onUpgrade.
                db.recreate("Quotes", """
                    CREATE TABLE Quotes (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        content TEXT NOT NULL,
                        comment TEXT,
                        is_removed INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL,
                        created_at INTEGER DEFAULT 0,
                        likes_count INTEGER DEFAULT 0,
                        liked INTEGER DEFAULT 0,
                        comment_count INTEGER DEFAULT 0,
                        color INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        cfi TEXT NOT NULL,
                        creator_id INTEGER DEFAULT 0,
                        book_uuid TEXT NOT NULL
                );""", "DROP TABLE IF EXISTS Quotes;")

                // Books has the same columns as the CREATE in the version 6 step of onUpgrade.
                db.recreate("Books", """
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
                        subscription_level TEXT,
                        paper_pages INTEGER DEFAULT 0,
                        quotes_count INTEGER DEFAULT 0,
                        readers_count INTEGER DEFAULT 0,
                        impressions_count INTEGER DEFAULT 0,
                        bookshelves_count INTEGER DEFAULT 0,
                        library_card_uuid TEXT,
                        from_bookshelf_uuid TEXT
                );""", "DROP TABLE IF EXISTS Books;")

                // Includes size_bytes, which onUpgrade adds by ALTER only to databases at version
                // 6 or 7.
                db.recreate("LibraryCards", """
                    CREATE TABLE LibraryCards (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        state TEXT NOT NULL,
                        started_at INTEGER DEFAULT 0,
                        accessed_at INTEGER DEFAULT 0,
                        finished_at INTEGER DEFAULT 0,
                        is_public INTEGER DEFAULT 0,
                        progress INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL,
                        size_bytes INTEGER DEFAULT 0,
                        chapter TEXT NOT NULL,
                        fragment TEXT NOT NULL
                );""", "DROP TABLE IF EXISTS LibraryCards;")

                // Already carries impressions_count, which migrateImpressions adds by ALTER for
                // databases at versions 6 to 8.
                db.recreate("Comicbooks", """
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
                        subscription_level TEXT,
                        pages_count INTEGER DEFAULT 0,
                        readers_count INTEGER DEFAULT 0,
                        bookshelves_count INTEGER DEFAULT 0,
                        comic_card_uuid TEXT,
                        from_bookshelf_uuid TEXT,
                        next_comicbook_uuid TEXT,
                        impressions_count INTEGER DEFAULT 0
                );""", "DROP TABLE IF EXISTS Comicbooks;")

                // ComicCards matches the CREATE in the version 6 step.
                db.recreate("ComicCards", """
                    CREATE TABLE ComicCards (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        state TEXT NOT NULL,
                        started_at INTEGER DEFAULT 0,
                        accessed_at INTEGER DEFAULT 0,
                        finished_at INTEGER DEFAULT 0,
                        is_hidden INTEGER DEFAULT 0,
                        progress INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL
                );""", "DROP TABLE IF EXISTS ComicCards;")

                // Includes creator_id, notifications_enabled, authors and resource_creators, so a
                // recreated Bookshelf needs none of the later ALTER steps.
                db.recreate("Bookshelf", """
                    CREATE TABLE Bookshelf(
                        uuid TEXT NOT NULL PRIMARY KEY,
                        title TEXT NOT NULL,
                        cover TEXT NOT NULL,
                        followers_count INTEGER DEFAULT 0,
                        books_count INTEGER DEFAULT 0,
                        posts_count INTEGER DEFAULT 0,
                        following INTEGER DEFAULT 0,
                        notifications_enabled INTEGER DEFAULT 0,
                        annotation TEXT NOT NULL,
                        editable INTEGER DEFAULT 0,
                        last_document INTEGER DEFAULT 0,
                        topics TEXT NOT NULL,
                        state TEXT NOT NULL,
                        creator_id INTEGER DEFAULT 0,
                        authors TEXT,
                        resource_creators TEXT
                );""", "DROP TABLE IF EXISTS Bookshelf;")

                // Unlike most tables here, Readings gives its numeric columns no defaults, so an
                // omitted value is stored as NULL.
                db.recreate("Readings", """
                    CREATE TABLE Readings (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        book_uuid TEXT NOT NULL,
                        item_uuid TEXT NOT NULL,
                        timestamp INTEGER,
                        from_progress REAL,
                        to_progress TEAL,
                        size INTEGER,
                        status TEXT NOT NULL
                );""", "DROP TABLE IF EXISTS Readings;")

                // comic_card_uuid is the only nullable link in Viewing; comicbook_uuid is
                // required.
                db.recreate("Viewing", """
                    CREATE TABLE Viewing (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        viewed_at INTEGER DEFAULT 0,
                        position INTEGER DEFAULT 0,
                        comicbook_uuid TEXT NOT NULL,
                        comic_card_uuid TEXT,
                        import_urn TEXT NOT NULL,
                        local_status TEXT NOT NULL
                );""", "DROP TABLE IF EXISTS Viewing;")
            } catch (e: SQLException) {
                // The message is written only when ERROR is at or above Logger's current minimum
                // priority.
                val priority = Logger.Priority.ERROR
                // After logging, execution returns normally, so onCreate and onUpgrade carry on
                // with whatever tables were made before the failure.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "recreateTables()", e)
                }
            }
        }

        /** Drops the table and creates it again */
        private fun SQLiteDatabase.recreate(name: String, createTable: String, dropTable: String) {
            // This INFO message is written only when Logger's minimum priority allows it.
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "Recreate table $name", null)
            }
            // Dropping first stops the CREATE that follows from failing with "table already
            // exists". With IF EXISTS the drop is harmless on a new database.
            execSQL(dropTable)
            // An SQLException from either statement reaches the caller: recreateTables catches it,
            // while in onUpgrade's version 7 step it leads to the full rebuild.
            execSQL(createTable)
        }
    }

    /**
     * Opening the writable database on the IO scheduler makes any onCreate or onUpgrade work run
     * there. SQLiteOpenHelper keeps the open database, so later writableDatabase calls reuse it.
     */
    init {
        Completable.fromAction { this.writableDatabase }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Called by SQLiteOpenHelper when the file has no schema version yet. It builds the full
     * current schema at once; the drops inside recreate find nothing to remove.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onCreate()", null)
        }
        recreateTables(db)
    }

    /**
     * Steps add up: every block whose condition holds runs in order. For example, oldVersion 3
     * creates Bookshelf, runs the version 6 block without its ALTERs, rebuilds Bookshelf, then
     * takes the else branch to add Audiobooks.impressions_count. oldVersion 8 runs only
     * migrateImpressions and then the resource_creators ALTER.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onUpgrade(): $oldVersion -> $newVersion", null)
        }
        // Any throwable from a step, including TransactionFailedException, is caught below, so an
        // upgrade never fails outward; it rebuilds all tables instead and their data is lost.
        try {
            // Databases from version 1 gain subscription_country on Listening.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE `Listening` ADD COLUMN subscription_country TEXT;")
            }
            // Databases older than 3 gain translators on Audiobooks.
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE `Audiobooks` ADD COLUMN translators TEXT;")
            }
            // Bookshelf first appears at version 4. It is created here with the full current
            // column list, which is why the version 6 step adds columns only when oldVersion is 4
            // or more.
            if (oldVersion < 4) {
                db.execSQL("""
                    CREATE TABLE Bookshelf(
                        uuid TEXT NOT NULL PRIMARY KEY,
                        title TEXT NOT NULL,
                        cover TEXT NOT NULL,
                        followers_count INTEGER DEFAULT 0,
                        books_count INTEGER DEFAULT 0,
                        posts_count INTEGER DEFAULT 0,
                        following INTEGER DEFAULT 0,
                        notifications_enabled INTEGER DEFAULT 0,
                        annotation TEXT NOT NULL,
                        editable INTEGER DEFAULT 0,
                        last_document INTEGER DEFAULT 0,
                        topics TEXT NOT NULL,
                        state TEXT NOT NULL,
                        creator_id INTEGER DEFAULT 0,
                        authors TEXT,
                        resource_creators TEXT
                );""")
            }
            // Brings in the tables that first appear at version 6, each created straight in its
            // current form, so later range-gated steps exclude databases below 6.
            if (oldVersion < 6) {
                // Adds the Bookshelf columns that were added to its schema after the version 4
                // table. A table made by the step above already has them.
                if (oldVersion >= 4) {
                    db.execSQL("ALTER TABLE `Bookshelf` ADD COLUMN creator_id INTEGER DEFAULT 0;")
                    db.execSQL("ALTER TABLE `Bookshelf` ADD COLUMN notifications_enabled INTEGER DEFAULT 0;")
                    db.execSQL("ALTER TABLE `Bookshelf` ADD COLUMN authors TEXT;")
                }
                // Runs for every database below 6, whether or not Bookshelf existed before this
                // upgrade.
                db.execSQL("ALTER TABLE `AudioCards` ADD COLUMN changes_count INTEGER DEFAULT 0;")
                // Adds from_bookshelf_uuid to Audiobooks for databases below version 6.
                db.execSQL("ALTER TABLE `Audiobooks` ADD COLUMN from_bookshelf_uuid TEXT")

                // Created already with resource_uuid and resource_type, so databases below 6 skip
                // migrateImpressions and take the else branch further down.
                db.execSQL(
                    """
                    CREATE TABLE Impressions (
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
                );""")

                // Quotes is created new for databases below version 6.
                db.execSQL(
                    """
                    CREATE TABLE Quotes (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        content TEXT NOT NULL,
                        comment TEXT,
                        is_removed INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL,
                        created_at INTEGER DEFAULT 0,
                        likes_count INTEGER DEFAULT 0,
                        liked INTEGER DEFAULT 0,
                        comment_count INTEGER DEFAULT 0,
                        color INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        cfi TEXT NOT NULL,
                        creator_id INTEGER DEFAULT 0,
                        book_uuid TEXT NOT NULL
                );""")

                // Books is created new for databases below version 6.
                db.execSQL(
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
                        subscription_level TEXT,
                        paper_pages INTEGER DEFAULT 0,
                        quotes_count INTEGER DEFAULT 0,
                        readers_count INTEGER DEFAULT 0,
                        impressions_count INTEGER DEFAULT 0,
                        bookshelves_count INTEGER DEFAULT 0,
                        library_card_uuid TEXT,
                        from_bookshelf_uuid TEXT
                );""")

                // Made with size_bytes included, so the size_bytes ALTER below is limited to
                // versions 6 and 7.
                db.execSQL("""
                    CREATE TABLE LibraryCards (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        state TEXT NOT NULL,
                        started_at INTEGER DEFAULT 0,
                        accessed_at INTEGER DEFAULT 0,
                        finished_at INTEGER DEFAULT 0,
                        is_public INTEGER DEFAULT 0,
                        progress INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL,
                        size_bytes INTEGER DEFAULT 0,
                        chapter TEXT NOT NULL,
                        fragment TEXT NOT NULL
                );""")

                // Readings is created new for databases below version 6.
                db.execSQL("""
                    CREATE TABLE Readings (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        book_uuid TEXT NOT NULL,
                        item_uuid TEXT NOT NULL,
                        timestamp INTEGER,
                        from_progress REAL,
                        to_progress TEAL,
                        size INTEGER,
                        status TEXT NOT NULL
                );""")

                // Includes impressions_count, so databases below 6 need no Comicbooks ALTER later.
                db.execSQL("""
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
                        subscription_level TEXT,
                        pages_count INTEGER DEFAULT 0,
                        readers_count INTEGER DEFAULT 0,
                        bookshelves_count INTEGER DEFAULT 0,
                        comic_card_uuid TEXT,
                        from_bookshelf_uuid TEXT,
                        next_comicbook_uuid TEXT,
                        impressions_count INTEGER DEFAULT 0
                );""")

                // ComicCards is created new for databases below version 6.
                db.execSQL("""
                    CREATE TABLE ComicCards (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        state TEXT NOT NULL,
                        started_at INTEGER DEFAULT 0,
                        accessed_at INTEGER DEFAULT 0,
                        finished_at INTEGER DEFAULT 0,
                        is_hidden INTEGER DEFAULT 0,
                        progress INTEGER DEFAULT 0,
                        changes_count INTEGER DEFAULT 0,
                        local_status TEXT NOT NULL
                );""")

                // Viewing is created new for databases below version 6.
                db.execSQL("""
                    CREATE TABLE Viewing (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        viewed_at INTEGER DEFAULT 0,
                        position INTEGER DEFAULT 0,
                        comicbook_uuid TEXT NOT NULL,
                        comic_card_uuid TEXT,
                        import_urn TEXT NOT NULL,
                        local_status TEXT NOT NULL
                );""")
            }
            // Drops Bookshelf and its rows for every database below 7 and rebuilds it with the
            // full current columns, including resource_creators.
            if (oldVersion < 7) {
                db.recreate("Bookshelf", """
                    CREATE TABLE Bookshelf(
                        uuid TEXT NOT NULL PRIMARY KEY,
                        title TEXT NOT NULL,
                        cover TEXT NOT NULL,
                        followers_count INTEGER DEFAULT 0,
                        books_count INTEGER DEFAULT 0,
                        posts_count INTEGER DEFAULT 0,
                        following INTEGER DEFAULT 0,
                        notifications_enabled INTEGER DEFAULT 0,
                        annotation TEXT NOT NULL,
                        editable INTEGER DEFAULT 0,
                        last_document INTEGER DEFAULT 0,
                        topics TEXT NOT NULL,
                        state TEXT NOT NULL,
                        creator_id INTEGER DEFAULT 0,
                        authors TEXT,
                        resource_creators TEXT
                );""", "DROP TABLE IF EXISTS Bookshelf;")
            }
            // Only databases that began at 6 or 7 have a LibraryCards table without size_bytes;
            // older ones got it from the CREATE above, and adding it twice would throw a duplicate
            // column error.
            if (oldVersion in 6..7) {
                db.execSQL("ALTER TABLE `LibraryCards` ADD COLUMN size_bytes INTEGER DEFAULT 0;")
            }
            // Versions 6 to 8 hold the older Impressions layout and need the copy migration, which
            // also adds impressions_count to Audiobooks and Comicbooks.
            if (oldVersion in 6..8) {
                migrateImpressions(db)
            } else if (oldVersion < 6) {
                // Below 6, Impressions and Comicbooks were just created in their current form, so
                // only Audiobooks still lacks impressions_count.
                db.execSQL("ALTER TABLE Audiobooks ADD COLUMN impressions_count INTEGER DEFAULT 0")
            }
            // Below 7, Bookshelf was rebuilt above with resource_creators already present. The
            // range stops at 9 because version 10 databases never reach onUpgrade.
            if (oldVersion in 7..9) {
                db.execSQL("ALTER TABLE `Bookshelf` ADD COLUMN resource_creators TEXT;")
            }
        } catch (t: Throwable) {
            // Unlike the other log calls here, this one does not check Logger's minimum priority
            // first.
            Logger.log(Logger.Priority.ERROR, TAG, null, t)
            // The rebuild runs on the same db inside the upgrade transaction, so the database
            // opens with an empty current schema.
            recreateTables(db)
        }
    }

    /**
     * Erases all local data. writableDatabase opens the database first, running onCreate or
     * onUpgrade if still pending.
     */
    fun recreateTables() {
        recreateTables(writableDatabase)
    }

    /**
     * Moves Impressions to a schema where book_uuid becomes resource_uuid and every row gets a
     * resource_type. SQLite cannot rename a column in place here, so the table is copied through a
     * temporary one. All steps share one transaction nested in the upgrade transaction: on any
     * failure it is still marked successful so the outer transaction can commit, and the error is
     * rethrown wrapped so that onUpgrade falls back to recreating every table.
     */
    private fun migrateImpressions(db: SQLiteDatabase) {
        // Name for the old Impressions table while its rows are copied out.
        val tempName = "temp_" + "Impressions"

        // The column names listed by ImpressionTable, used as the target list of the INSERT below.
        val oldColumns = ImpressionTable.columns
        // Example: "uuid,content,...,resource_uuid,resource_type" is the list for the new table.
        val oldColumnsString = oldColumns.joinToString(",")

        // the temporary table still holds the resource uuid in book_uuid
        val newColumnsString = oldColumnsString.replace("resource_uuid", "book_uuid")

        // Nested inside the transaction SQLiteOpenHelper opens for onUpgrade, so nothing here is
        // committed until that outer transaction ends.
        db.beginTransaction()
        try {
            // add new columns
            db.execSQL("ALTER TABLE Impressions " +
                    "ADD COLUMN resource_type " +
                    "TEXT DEFAULT \"book\";")
            // rename table to temporary
            db.execSQL("ALTER TABLE Impressions RENAME TO $tempName;")
            // create new table with new schema
            db.execSQL("""
                    CREATE TABLE Impressions (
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
                );""")
            // transfer old values to new table with new columns
            db.execSQL("INSERT INTO Impressions($oldColumnsString) " +
                    "SELECT $newColumnsString FROM $tempName;")
            // delete table with old values
            db.execSQL("DROP TABLE $tempName;")
            // add new columns to other tables
            db.execSQL("ALTER TABLE Audiobooks ADD COLUMN impressions_count INTEGER DEFAULT 0")
            // Added inside the same transaction; a failure here leads onUpgrade to rebuild the
            // tables.
            db.execSQL("ALTER TABLE Comicbooks ADD COLUMN impressions_count INTEGER DEFAULT 0")

            // Reached only when every statement above succeeded.
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            // Statements that ran before the failure are not rolled back here. The outer commit
            // then also keeps the tables rebuilt by onUpgrade's fallback.
            db.setTransactionSuccessful()
            // The original error travels as the cause, and the Throwable handler in onUpgrade logs
            // it.
            throw TransactionFailedException("error while migrating impressions", t)
        } finally {
            // Runs on both paths, so each beginTransaction above is matched by exactly one
            // endTransaction.
            db.endTransaction()
        }
    }
}
