/*
 * Defines Room schema migrations for the app's SQLite database, one Migration object per version
 * step. Most steps run raw DDL through SupportSQLiteDatabase.execSQL: adding columns, creating
 * tables, or rebuilding a table by renaming it, creating the new shape, copying rows and dropping
 * the old copy. Room chains the steps whose start and end versions link the stored version to the
 * target version and calls each migrate in ascending order, so each step can rely on the schema
 * the earlier steps left behind. A few steps hand their work to migration objects defined
 * elsewhere. The 28→29 step also reads rows and rewrites data.
 */
package com.lanvivan.data.local.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.text.SimpleDateFormat

/**
 * Holds only vals built once on first access, so every Migration instance, and the cutoffSeconds
 * value inside the 28→29 step, is created at that moment and reused afterwards.
 */
object RoomMigration {

    /**
     * Adds a nullable subscription_country to Listening, so rows that already exist read back
     * null. The hasColumn guard means a database that already has the column passes through
     * instead of hitting SQLite's duplicate-column error.
     */
    val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("Listening", "subscription_country")) {
                database.execSQL("ALTER TABLE Listening ADD COLUMN subscription_country TEXT;")
            }
        }
    }

    /**
     * Adds a nullable translators column to Audiobooks, with the same hasColumn guard, so existing
     * rows hold null and a repeated run changes nothing.
     */
    val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("Audiobooks", "translators")) {
                database.execSQL("ALTER TABLE Audiobooks ADD COLUMN translators TEXT;")
            }
        }

    }


    /**
     * Creates Bookshelf with a plain CREATE TABLE, so it relies on no table of that name existing
     * at version 3, because SQLite rejects a second table with the same name. This shape stores
     * the creator as creator TEXT NOT NULL, which the 6→7 step later replaces.
     */
    val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE Bookshelf(
                    uuid TEXT NOT NULL PRIMARY KEY, 
                    title TEXT NOT NULL, 
                    cover TEXT NOT NULL, 
                    followers_count INTEGER DEFAULT 0, 
                    books_count INTEGER DEFAULT 0, 
                    posts_count INTEGER DEFAULT 0, 
                    following INTEGER DEFAULT 0, 
                    annotation TEXT NOT NULL, 
                    editable INTEGER DEFAULT 0, 
                    last_document INTEGER DEFAULT 0, 
                    topics TEXT NOT NULL, 
                    state TEXT NOT NULL, 
                    creator TEXT NOT NULL
                );"""
            )
        }
    }

    /**
     * Spans two versions, so Room uses this single object to move a version-4 database straight to
     * 6. It first extends three existing tables with guarded ALTERs, then creates seven new tables
     * without guards.
     */
    val migration4To6: Migration = object : Migration(4, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each of the five column additions is checked on its own, so a database where only
            // some of them are present gets just the missing ones. The order among them does not
            // matter.
            if (!database.hasColumn("Bookshelf", "creator_id")) {
                database.execSQL("ALTER TABLE Bookshelf ADD COLUMN creator_id INTEGER DEFAULT 0;")
            }
            if (!database.hasColumn("Bookshelf", "notifications_enabled")) {
                database.execSQL("ALTER TABLE Bookshelf ADD COLUMN notifications_enabled INTEGER DEFAULT 0;")
            }
            if (!database.hasColumn("Bookshelf", "authors")) {
                database.execSQL("ALTER TABLE Bookshelf ADD COLUMN authors TEXT;")
            }
            if (!database.hasColumn("AudioCards", "changes_count")) {
                database.execSQL("ALTER TABLE AudioCards ADD COLUMN changes_count INTEGER DEFAULT 0;")
            }
            if (!database.hasColumn("Audiobooks", "from_bookshelf_uuid")) {
                database.execSQL("ALTER TABLE Audiobooks ADD COLUMN from_bookshelf_uuid TEXT;")
            }
            // Unlike the ALTERs above, these CREATE TABLE statements have no IF NOT EXISTS, so the
            // step expects none of Impressions, Quotes, Books, LibraryCards, Readings, Comicbooks,
            // ComicCards or Viewing to exist yet. Any one of them already present makes execSQL
            // throw.
            database.execSQL(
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
                    book_uuid TEXT NOT NULL
                );"""
            )

            database.execSQL(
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
                );"""
            )

            // Books keeps the UUIDs of its library card and source bookshelf as nullable text.
            // Later steps from 18→19 onwards append more columns to this table.
            database.execSQL(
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
                    from_bookshelf_uuid TEXT,
                    special_offer TEXT
                );"""
            )
            // LibraryCards starts without cfi, size_bytes or the episode columns. Steps 7→8,
            // 11→12, 22→23, 23→24 and 27→28 add those later.
            database.execSQL(
                """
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
                    chapter TEXT NOT NULL,
                    fragment TEXT NOT NULL
                );"""
            )

            // timestamp, size and from_progress have no default, so any insert that leaves them
            // out stores null.
            database.execSQL(
                """
                CREATE TABLE Readings (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    book_uuid TEXT NOT NULL,
                    item_uuid TEXT NOT NULL,
                    timestamp INTEGER,
                    from_progress REAL,
                    to_progress TEAL,
                    size INTEGER,
                    status TEXT NOT NULL
                );"""
            )

            database.execSQL(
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
                    subscription_level TEXT,
                    pages_count INTEGER DEFAULT 0,
                    readers_count INTEGER DEFAULT 0,
                    bookshelves_count INTEGER DEFAULT 0,
                    comic_card_uuid TEXT,
                    from_bookshelf_uuid TEXT,
                    next_comicbook_uuid TEXT
                );"""
            )

            // ComicCards mirrors the card columns of LibraryCards but uses is_hidden where
            // LibraryCards has is_public, and has no chapter or fragment.
            database.execSQL(
                """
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
                );"""
            )

            database.execSQL(
                """
                CREATE TABLE Viewing (
                    uuid TEXT NOT NULL PRIMARY KEY,
                    viewed_at INTEGER DEFAULT 0,
                    position INTEGER DEFAULT 0,
                    comicbook_uuid TEXT NOT NULL,
                    comic_card_uuid TEXT,
                    import_urn TEXT NOT NULL,
                    local_status TEXT NOT NULL
                );"""
            )

        }
    }

    /**
     * Drops Bookshelf and creates it again, discarding every stored row. The new shape no longer
     * has creator TEXT NOT NULL, and it builds in creator_id, notifications_enabled and authors,
     * the columns that 4→6 appended.
     */
    val migration6To7: Migration = object : Migration(6, 7) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // IF EXISTS lets this step succeed even when Bookshelf is absent, so the CREATE below
            // always runs against a free table name.
            database.execSQL("""
                DROP TABLE IF EXISTS Bookshelf;
            """)
            database.execSQL(
                """
               CREATE TABLE Bookshelf (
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
                    authors TEXT
                );"""
            )
        }
    }

    /**
     * Adds size_bytes to LibraryCards with default 0 under a hasColumn guard, so existing cards
     * read 0 rather than null.
     */
    val migration7To8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("LibraryCards", "size_bytes")) {
                database.execSQL("ALTER TABLE LibraryCards ADD COLUMN size_bytes INTEGER DEFAULT 0")
            }
        }
    }

    val migration8To9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            ImpressionMigration8to9.migrate(database)
        }

    }

    /**
     * Adds resource_creators to Bookshelf under a guard. The 17→18 copy selects this column by
     * name from the old table, so it has to exist by then.
     */
    val migration9To10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("Bookshelf", "resource_creators")) {
                database.execSQL("ALTER TABLE Bookshelf ADD COLUMN resource_creators TEXT")
            }
        }

    }

    val migration10To11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            IBookMigration10to11.migrateBooks2(database)
        }

    }

    /**
     * Adds a nullable cfi column to LibraryCards. The 28→29 step selects and rewrites exactly this
     * column.
     */
    val migration11To12: Migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("LibraryCards", "cfi")) {
                database.execSQL("ALTER TABLE LibraryCards ADD COLUMN cfi TEXT")
            }
        }

    }

    val migration12To13: Migration = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            IBookSeriesMigration12to13.migrateBooks3(database)
        }
    }

    /**
     * Creates the two socket-message tables with unguarded CREATE TABLE, so neither name may exist
     * at version 13. The received-message table keeps only a uuid and a timestamp.
     */
    val migration13To14: Migration = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("""
                    CREATE TABLE SendSocketMessages (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        message_type TEXT NOT NULL,
                        content TEXT NOT NULL,
                        timestamp INTEGER
                )""")
            database.execSQL("""
                    CREATE TABLE ReceiveSocketMessageTable (
                        uuid TEXT NOT NULL PRIMARY KEY,
                        timestamp INTEGER
                )""")
        }
    }

    /**
     * Adds is_hidden to Quotes with default 0, so every existing quote reads 0 after the upgrade.
     */
    val migration14To15: Migration = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("Quotes", "is_hidden")) {
                database.execSQL("ALTER TABLE Quotes ADD COLUMN is_hidden INTEGER DEFAULT 0")
            }
        }
    }

    /**
     * Adds progress to Quotes with no default, so existing quotes hold null until they are written
     * again.
     */
    val migration15To16: Migration = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!database.hasColumn("Quotes", "progress")) {
                database.execSQL("ALTER TABLE Quotes ADD COLUMN progress INTEGER")
            }
        }
    }

    /**
     * Both delegated migrations run inside this one 16→17 step. If the first throws, the second
     * never runs and the step does not finish.
     */
    val migration16To17: Migration = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            ReadingMigration16to17.migrate(database)
            ComicbookSeriesMigration16to17.migrate(database)
        }
    }

    /**
     * Rebuilds Bookshelf and then AudioCards with the rename, create, copy, drop sequence. SQLite
     * cannot change an existing column definition in place, so the table has to be recreated.
     */
    val migration17To18: Migration = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The rename has to come first: it frees the name Bookshelf for the new definition
            // while the old rows stay reachable as temp_Bookshelf for the copy.
            database.execSQL("ALTER TABLE Bookshelf RENAME TO temp_Bookshelf")
            database.execSQL(
                """
                CREATE TABLE Bookshelf (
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
                );"""
            )
            // The INSERT and SELECT lists pair columns by position. Each of the sixteen names must
            // exist in temp_Bookshelf, otherwise the statement fails and the step aborts before
            // the old table is dropped.
            database.execSQL(
                """
                INSERT INTO Bookshelf(
                    uuid,
                    title,
                    cover,
                    followers_count,
                    books_count,
                    posts_count,
                    following,
                    notifications_enabled,
                    annotation,
                    editable,
                    last_document,
                    topics,
                    state,
                    creator_id,
                    authors,
                    resource_creators
                )
                SELECT
                    uuid,
                    title,
                    cover,
                    followers_count,
                    books_count,
                    posts_count,
                    following,
                    notifications_enabled,
                    annotation,
                    editable,
                    last_document,
                    topics,
                    state,
                    creator_id,
                    authors,
                    resource_creators
                FROM 
                    temp_Bookshelf
            """
            )
            // Dropped only after the copy has finished. Dropping it earlier would lose every
            // bookshelf row.
            database.execSQL("DROP TABLE temp_Bookshelf")

            // The same rebuild for AudioCards. Only the nine listed columns are carried over; any
            // other column of the old table disappears together with temp_AudioCards.
            database.execSQL("ALTER TABLE AudioCards RENAME TO temp_AudioCards")
            database.execSQL(
                """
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
                );"""
            )
            database.execSQL(
                """
                INSERT INTO AudioCards (
                    card_uuid, 
                    progress, 
                    state, 
                    local_status, 
                    is_hidden, 
                    changes_count, 
                    started_at, 
                    accessed_at, 
                    finished_at
                )
                 SELECT 
                    card_uuid, 
                    progress, 
                    state, 
                    local_status, 
                    is_hidden, 
                    changes_count, 
                    started_at, 
                    accessed_at, 
                    finished_at 
                 FROM 
                    temp_AudioCards
            """
            )
            database.execSQL("DROP TABLE temp_AudioCards")
        }

    }

    /**
     * These ALTERs have no hasColumn guard, so each column must be absent at version 18, because
     * SQLite rejects a duplicate column name. All added columns are nullable, so existing rows
     * read null.
     */
    val migration18To19: Migration = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Books ADD COLUMN owner_catalog_title TEXT")
            database.execSQL("ALTER TABLE Books ADD COLUMN publishers TEXT")
            database.execSQL("ALTER TABLE Books ADD COLUMN illustrators TEXT")
            database.execSQL("ALTER TABLE Books ADD COLUMN original_year INTEGER")

            database.execSQL("ALTER TABLE Comicbooks ADD COLUMN owner_catalog_title TEXT")
            database.execSQL("ALTER TABLE Comicbooks ADD COLUMN original_year INTEGER")

            database.execSQL("ALTER TABLE Audiobooks ADD COLUMN owner_catalog_title TEXT")
            database.execSQL("ALTER TABLE Audiobooks ADD COLUMN publishers TEXT")
        }
    }

    val migration19To20: Migration = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DEFAULT 'html' gives every Books row that already exists a source_type of html. The
            // episode and parent columns that follow start as null.
            database.execSQL("ALTER TABLE Books ADD COLUMN source_type TEXT DEFAULT 'html'")
            database.execSQL("ALTER TABLE Books ADD COLUMN episode_position INTEGER")
            database.execSQL("ALTER TABLE Books ADD COLUMN episodes_count INTEGER")
            database.execSQL("ALTER TABLE Books ADD COLUMN parent_uuid TEXT")
            database.execSQL("ALTER TABLE Books ADD COLUMN publication_date INTEGER")
        }
    }

    val migration20To21: Migration = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Backtick quoting is SQLite identifier syntax and has the same effect as the bare
            // names used elsewhere. is_removed is NOT NULL with no default, so every insert has to
            // supply it.
            database.execSQL(
                """
                CREATE TABLE UserBookmarks (
                `uuid` TEXT NOT NULL,
                `content` TEXT NOT NULL,
                `cfi` TEXT NOT NULL, 
                `created_at` INTEGER, 
                `is_removed` INTEGER NOT NULL,
                `book_uuid` TEXT NOT NULL, 
                `progress` INTEGER, 
                `changes_count` INTEGER,
                `local_status` TEXT NOT NULL,
                PRIMARY KEY(`uuid`))
            """
            )
        }
    }

    val migration21To22: Migration = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // serial_state is nullable and has no default, so every existing book reads null.
            database.execSQL("ALTER TABLE Books ADD COLUMN serial_state TEXT")
        }
    }

    val migration22To23: Migration = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both episode columns are nullable, so cards that already exist carry no current
            // episode until they are written again.
            database.execSQL("ALTER TABLE LibraryCards ADD COLUMN current_episode_uuid TEXT")
            database.execSQL("ALTER TABLE LibraryCards ADD COLUMN current_episode_position INTEGER")
        }
    }

    val migration23To24: Migration = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Default 0 makes every existing LibraryCards row read has_new_episodes as 0.
            database.execSQL("ALTER TABLE LibraryCards ADD COLUMN has_new_episodes INTEGER DEFAULT 0")
        }
    }

    val migration24To25: Migration = object : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // WatchStatuses is keyed by uuid and requires both resource_name and resource_uuid.
            // The CREATE is unguarded, so the table must not already exist.
            database.execSQL(
                """
                CREATE TABLE WatchStatuses (
                `uuid` TEXT NOT NULL PRIMARY KEY,
                `resource_name` TEXT NOT NULL,
                `resource_uuid` TEXT NOT NULL)
            """
            )
        }
    }

    val migration25To26: Migration = object : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite matches table names without regard to case, so QUOTES refers to the Quotes
            // table that 4→6 created.
            database.execSQL("ALTER TABLE QUOTES ADD COLUMN serial_uuid TEXT")
        }
    }

    val migration26To27: Migration = object : Migration(26, 27) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite allows adding a NOT NULL column only together with a non-null default. Every
            // existing audio card therefore receives speed 1.0.
            database.execSQL("ALTER TABLE AudioCards ADD COLUMN speed FLOAT NOT NULL DEFAULT 1.0")
        }
    }

    val migration27To28: Migration = object : Migration(27, 28) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // preview_finished_at is NOT NULL with default 0 on all three card tables, so every
            // existing card reads 0. The preview_finished_in_cycle columns below are nullable and
            // start as null.
            database.execSQL("ALTER TABLE LibraryCards ADD COLUMN preview_finished_at INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE AudioCards ADD COLUMN preview_finished_at INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE ComicCards ADD COLUMN preview_finished_at INTEGER NOT NULL DEFAULT 0")

            database.execSQL("ALTER TABLE LibraryCards ADD COLUMN preview_finished_in_cycle TEXT")
            database.execSQL("ALTER TABLE AudioCards ADD COLUMN preview_finished_in_cycle TEXT")
            database.execSQL("ALTER TABLE ComicCards ADD COLUMN preview_finished_in_cycle TEXT")
        }
    }

    /**
     * Rewrites stored cfi strings of recently accessed reading cards and marks those cards
     * pending. Rows are collected first, each cfi is transformed in memory, and the rows are then
     * updated one by one.
     */
    val migration28To29: Migration = object : Migration(28, 29) {

        // SimpleDateFormat parses with the device's default time zone, so the cutoff moves with
        // that zone. Dividing the milliseconds by 1000 gives seconds, which the query compares
        // directly with accessed_at.
        @Suppress("MagicNumber")
        private val cutoffSeconds = SimpleDateFormat("dd.MM.yyyy")
            .parse("06.11.2020").time / 1000
        // Captures the digit run that follows the literal ",/2/4/" prefix, so only that number is
        // changed.
        private val cfiPattern = Regex(",/2/4/(\\d+)")

        // Every match in the string is replaced. For example, ",/2/4/10" becomes ",/2/4/8", while
        // ",/2/4/3" would give 1 and is raised to ",/2/4/2" by coerceAtLeast. A cfi with no match
        // comes back unchanged. toInt throws on a digit run too long for an Int, and that abort
        // ends the whole step.
        private fun fixCfi(cfi: String): String = cfiPattern.replace(cfi) { matchResult ->
            ",/2/4/${(matchResult.groupValues[1].toInt() - 2).coerceAtLeast(2)}"
        }

        // Selects only cards accessed after the cutoff, in state 'reading', with a non-null cfi,
        // so getString(1) always has a value. cutoffSeconds is a Long built into the SQL text, not
        // a bound parameter.
        private fun queryReadingCfis(database: SupportSQLiteDatabase): List<Pair<String, String>> {
            val list = mutableListOf<Pair<String, String>>()
            val cursor = database.query(
                "SELECT uuid, cfi FROM LibraryCards " +
                        "WHERE accessed_at > $cutoffSeconds AND " +
                        "state = 'reading' AND cfi is not null"
            )
            // use closes the cursor even if reading fails. The whole result is buffered into the
            // list before any UPDATE runs, so no write happens while the cursor is open.
            cursor.use {
                while (it.moveToNext()) {
                    list.add(it.getString(0) to it.getString(1))
                }
            }

            return list
        }

        // Runs one UPDATE per pair with bound arguments, so cfi values containing quotes need no
        // escaping. Every listed card, including one whose cfi fixCfi left unchanged, gets
        // local_status set to 'pending'. An empty list issues no statements.
        private fun updateCfis(idsWithCfi: List<Pair<String, String>>, database: SupportSQLiteDatabase) {
            idsWithCfi.forEach { (uuid, cfi) ->
                val localStatus = "pending"
                database.execSQL(
                    "UPDATE LibraryCards SET cfi=?, local_status=? WHERE uuid=?",
                    arrayOf<Any?>(cfi, localStatus, uuid)
                )
            }
        }

        // For example, a reading card with cfi ",/2/4/6" and a recent accessed_at is read as
        // (uuid, ",/2/4/6"), mapped to (uuid, ",/2/4/4"), and then written back as pending.
        override fun migrate(database: SupportSQLiteDatabase) {
            val idsWithCfi = queryReadingCfis(database)
                .map { (uuid, cfi) -> uuid to fixCfi(cfi) }

            updateCfis(idsWithCfi, database)
        }
    }

    val migration29To30: Migration = object : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // external_links is nullable and has no default, so existing books read null.
            database.execSQL("ALTER TABLE Books ADD COLUMN external_links TEXT")
        }
    }

    val migration30To31: Migration = object : Migration(30, 31) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // variants_count goes onto both Books and Audiobooks, and bookshelves_count onto
            // Audiobooks only, all nullable. The 34→35 rebuild copies both Audiobooks columns by
            // name.
            database.execSQL("ALTER TABLE Books ADD COLUMN variants_count INTEGER")
            database.execSQL("ALTER TABLE Audiobooks ADD COLUMN bookshelves_count INTEGER")
            database.execSQL("ALTER TABLE Audiobooks ADD COLUMN variants_count INTEGER")
        }
    }

    val migration31To32: Migration = object : Migration(31, 32) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes this CREATE a no-op when BmjStories already exists. In that case
            // the existing table keeps its own definition, whatever it is.
            database.execSQL(
                """
            CREATE TABLE IF NOT EXISTS BmjStories (
                uuid TEXT NOT NULL PRIMARY KEY,
                backgroundColor TEXT NOT NULL,
                backgroundImageUrl TEXT,
                backgroundVideoUrl TEXT,
                contentImageUrl TEXT,
                durationSeconds INTEGER,
                layout TEXT NOT NULL,
                readByUser INTEGER NOT NULL,
                subTitle TEXT NOT NULL,
                textColor TEXT NOT NULL,
                thumbnailImageUrl TEXT,
                title TEXT NOT NULL,
                buttonText TEXT NOT NULL,
                buttonLink TEXT NOT NULL,
                locale TEXT NOT NULL
            )
        """
            )
        }
    }

    val migration32To33: Migration = object : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Books ADD COLUMN special_offer TEXT")
        }
    }

    /**
     * Room still needs a Migration for this version step. Without this object it would find no
     * path from 33 to 34.
     */
    val migration33To34: Migration = object : Migration(33, 34) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // No schema changes in this version.
        }
    }

    /**
     * The annotation sits on the property, so it covers the whole anonymous Migration object below
     * it.
     */
    @Suppress("MagicNumber")
    val migration34To35: Migration = object : Migration(34, 35) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // AUTOINCREMENT makes SQLite hand out ever-increasing ids and never reuse the id of a
            // deleted row. ratio is the only NOT NULL value column.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS Images (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "small TEXT, large TEXT, placeholder TEXT, " +
                        "ratio REAL NOT NULL, " +
                        "backgroundColorHex TEXT" +
                        ")"
            )

            // IF NOT EXISTS leaves an existing Authors table as it is. image_id is declared as a
            // plain INTEGER with no foreign-key clause.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS Authors (" +
                        "uuid TEXT PRIMARY KEY NOT NULL DEFAULT null, " +
                        "name TEXT NOT NULL, " +
                        "image_id INTEGER NOT NULL DEFAULT null, " +
                        "works_count INTEGER NOT NULL DEFAULT null, " +
                        "following INTEGER DEFAULT null, " +
                        "about TEXT, " +
                        "born_at TEXT, " +
                        "died_at TEXT" +
                        ")"
            )

            // Builds the new Audiobooks shape under a temporary name, so the old table stays
            // readable for the copy. Only the twenty-three columns declared here survive the step.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS Audiobooks_new (" +
                        "uuid TEXT PRIMARY KEY NOT NULL, " +
                        "title TEXT NOT NULL, " +
                        "owner_catalog_title TEXT, " +
                        "publishers TEXT, " +
                        "authors TEXT, " +
                        "annotation TEXT, " +
                        "labels TEXT NOT NULL, " +
                        "topics TEXT NOT NULL, " +
                        "image TEXT NOT NULL, " +
                        "language TEXT, " +
                        "narrator TEXT, " +
                        "translators TEXT, " +
                        "share_link TEXT, " +
                        "duration INTEGER, " +
                        "listeners_count INTEGER, " +
                        "is_available INTEGER, " +
                        "access_restrictions TEXT, " +
                        "audio_card_uuid TEXT, " +
                        "from_bookshelf_uuid TEXT, " +
                        "impressions_count INTEGER, " +
                        "bookshelves_count INTEGER, " +
                        "variants_count INTEGER, " +
                        "series TEXT" +
                        ")"
            )
            // The SELECT names every column explicitly, so each one must exist in Audiobooks at
            // version 34, or the statement fails and the old table stays in place. Columns of the
            // old table that are not listed are not copied.
            db.execSQL(
                "INSERT INTO Audiobooks_new (" +
                        "uuid, " +
                        "title, " +
                        "owner_catalog_title, " +
                        "publishers, " +
                        "authors, " +
                        "annotation, " +
                        "labels, " +
                        "topics, " +
                        "image, " +
                        "language, " +
                        "narrator, " +
                        "translators, " +
                        "share_link, " +
                        "duration, " +
                        "listeners_count, " +
                        "is_available, " +
                        "access_restrictions, " +
                        "audio_card_uuid, " +
                        "from_bookshelf_uuid, " +
                        "impressions_count, " +
                        "bookshelves_count, " +
                        "variants_count, " +
                        "series" +
                        ")" +
                        " SELECT " +
                        "uuid, " +
                        "title, " +
                        "owner_catalog_title, " +
                        "publishers, " +
                        "authors, " +
                        "annotation, " +
                        "labels, " +
                        "topics, " +
                        "image, " +
                        "language, " +
                        "narrator, " +
                        "translators, " +
                        "share_link, " +
                        "duration, " +
                        "listeners_count, " +
                        "is_available, " +
                        "access_restrictions, " +
                        "audio_card_uuid, " +
                        "from_bookshelf_uuid, " +
                        "impressions_count, " +
                        "bookshelves_count, " +
                        "variants_count, " +
                        "series" +
                        " FROM Audiobooks"
            )
            // The old table has to be dropped before the rename, because SQLite will not rename
            // onto a name that is still in use. Since this runs after the copy, no rows are lost.
            db.execSQL("DROP TABLE Audiobooks")
            db.execSQL("ALTER TABLE Audiobooks_new RENAME TO Audiobooks")
        }
    }

    /**
     * Rebuilds BmjStories through rename, create, copy and drop. The new column list matches the
     * one in the 31→32 CREATE, so every column of the old table is carried across one to one.
     */
    val migration35To36: Migration = object : Migration(35, 36) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE BmjStories RENAME TO temp_BmjStories")
            // A plain CREATE TABLE is used here because the rename just freed the name. The new
            // table therefore always takes this definition, unlike the IF NOT EXISTS in 31→32.
            database.execSQL(
                """
            CREATE TABLE BmjStories (
                uuid TEXT NOT NULL PRIMARY KEY,
                backgroundColor TEXT NOT NULL,
                backgroundImageUrl TEXT,
                backgroundVideoUrl TEXT,
                contentImageUrl TEXT,
                durationSeconds INTEGER,
                layout TEXT NOT NULL,
                readByUser INTEGER NOT NULL,
                subTitle TEXT NOT NULL,
                textColor TEXT NOT NULL,
                thumbnailImageUrl TEXT,
                title TEXT NOT NULL,
                buttonText TEXT NOT NULL,
                buttonLink TEXT NOT NULL,
                locale TEXT NOT NULL
            )
        """
            )
            // Copies every row across. This works only if temp_BmjStories has all fifteen listed
            // columns; a table that already existed with a different shape, which 31→32 would have
            // left untouched, makes this insert fail.
            database.execSQL(
                """
            INSERT INTO BmjStories (
                uuid,
                backgroundColor,
                backgroundImageUrl,
                backgroundVideoUrl,
                contentImageUrl,
                durationSeconds,
                layout,
                readByUser,
                subTitle,
                textColor,
                thumbnailImageUrl,
                title,
                buttonText,
                buttonLink,
                locale
            )
            SELECT 
                uuid,
                backgroundColor,
                backgroundImageUrl,
                backgroundVideoUrl,
                contentImageUrl,
                durationSeconds,
                layout,
                readByUser,
                subTitle,
                textColor,
                thumbnailImageUrl,
                title,
                buttonText,
                buttonLink,
                locale
            FROM temp_BmjStories
        """
            )
            // Removes the renamed copy only after the insert succeeds, so a failed copy leaves the
            // original rows in temp_BmjStories.
            database.execSQL("DROP TABLE temp_BmjStories")
        }
    }
}
