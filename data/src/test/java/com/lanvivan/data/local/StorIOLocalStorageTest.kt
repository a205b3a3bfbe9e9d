/*
 * Runs StorIO put, get and delete against the app's StorIODatabaseHelper under Robolectric, and
 * also checks ImpressionMigration8to9 and the helper's onUpgrade on databases built by hand. setUp
 * builds a fresh StorIOSQLite before each test, with type mappings for the two entity classes.
 * byUuid wraps the single-object query by uuid that the storage tests read back through. Each
 * migration test gets its own database from openMemoryDb with its own CREATE statement, so it
 * decides the shape of the Impressions table the migration meets. The upgrade test calls onUpgrade
 * directly on raw SQLiteDatabase instances starting at versions 5 and 8.
 */
package com.lanvivan.data.local

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import com.lanvivan.data.local.StorIODatabaseHelper.TransactionFailedException
import com.lanvivan.data.local.entity.LibraryCardEntity
import com.lanvivan.data.local.entity.LibraryCardEntitySQLiteTypeMapping
import com.lanvivan.data.local.entity.QuoteEntity
import com.lanvivan.data.local.entity.QuoteEntitySQLiteTypeMapping
import com.lanvivan.data.local.migration.ImpressionMigration8to9
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Library cards and quotes written and read through the StorIO resolvers on the app's helper. */
@RunWith(RobolectricTestRunner::class)
class StorIOLocalStorageTest {

    /**
     * Rebuilt in setUp before every test; the storage tests reach the database only through it.
     */
    private lateinit var storIO: StorIOSQLite

    @Before
    fun setUp() {
        // The helper comes from StorIODatabaseHelper's get operator with the Robolectric
        // application. Registering one mapping per entity class is what lets put, get and delete
        // take those objects directly.
        storIO = DefaultStorIOSQLite.builder()
            .sqliteOpenHelper(StorIODatabaseHelper[RuntimeEnvironment.getApplication()])
            .addTypeMapping(LibraryCardEntity::class.java, LibraryCardEntitySQLiteTypeMapping())
            .addTypeMapping(QuoteEntity::class.java, QuoteEntitySQLiteTypeMapping())
            .build()
    }

    /**
     * Returns the row whose uuid column matches, mapped to type, or null when no row matches, as
     * the check after the delete relies on. The table has to be the one that type's mapping writes
     * to.
     */
    private fun <T> byUuid(type: Class<T>, table: String, uuid: String): T? =
        storIO.get().`object`(type)
            .withQuery(Query.builder().table(table).where("uuid = ?").whereArgs(uuid).build())
            .prepare().executeAsBlocking()

    @Test
    fun libraryCardIsSavedUpdatedAndDeleted() {
        val card = LibraryCardEntity(uuid = "card-1", state = LibraryCardEntity.STATE_READING, progress = 10,
            localStatus = "pending", fragment = "f1", chapterUuid = "ch-1", isPublic = true)
        // Reading the card back equal to the one written shows that the fields its equality
        // compares survive the mapping in both directions.
        storIO.put().`object`(card).prepare().executeAsBlocking()
        assertEquals(card, byUuid(LibraryCardEntity::class.java, "LibraryCards", "card-1"))

        // A copy with the same uuid is put, and the whole table is then expected to hold a single
        // card with progress 55, not two cards.
        storIO.put().`object`(card.copy(progress = 55)).prepare().executeAsBlocking()
        val all = storIO.get().listOfObjects(LibraryCardEntity::class.java)
            .withQuery(Query.builder().table("LibraryCards").build()).prepare().executeAsBlocking()
        assertEquals(listOf(55), all.map { it.progress })

        // Deleting by the object removes the row, so the lookup by uuid then comes back null.
        storIO.delete().`object`(card).prepare().executeAsBlocking()
        assertNull(byUuid(LibraryCardEntity::class.java, "LibraryCards", "card-1"))
    }

    @Test
    fun quoteKeepsItsBookAndStatus() {
        // QuoteEntity is built with its no-argument constructor, and its mutable fields are then
        // filled in apply.
        val quote = QuoteEntity().apply {
            uuid = "q-1"; content = "a line"; cfi = "/4/2"; bookUuid = "book-1"; localStatus = "pending"
        }
        storIO.put().`object`(quote).prepare().executeAsBlocking()
        val read = byUuid(QuoteEntity::class.java, "Quotes", "q-1")!!
        assertEquals("book-1", read.bookUuid)
        // The value set as localStatus is expected back from the status property.
        assertEquals("pending", read.status)
    }

    /**
     * The configuration gives no database name, and the framework helper opens such a database in
     * memory. The version-1 callback runs the given CREATE statement once on creation and does
     * nothing on upgrade.
     */
    private fun openMemoryDb(create: String): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(create)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        ).writableDatabase

    @Test
    fun impressionMigrationMovesBookUuidToResourceUuid() {
        // The row's book_uuid 'book-9' is expected to end up in resource_uuid with resource_type
        // 'book'. Audiobooks and Comicbooks are created empty alongside it.
        val db = openMemoryDb("CREATE TABLE Impressions (uuid TEXT PRIMARY KEY, content TEXT, is_removed INTEGER, local_status TEXT, created_at INTEGER, likes_count INTEGER, liked INTEGER, comments_count INTEGER, changes_count INTEGER, emotions TEXT, creator_id INTEGER, book_uuid TEXT)")
        db.execSQL("CREATE TABLE Audiobooks (uuid TEXT)")
        db.execSQL("CREATE TABLE Comicbooks (uuid TEXT)")
        db.execSQL("INSERT INTO Impressions (uuid, local_status, book_uuid) VALUES ('i-1', 'updated', 'book-9')")
        ImpressionMigration8to9.migrate(db)
        db.query("SELECT resource_uuid, resource_type FROM Impressions").use {
            assertTrue(it.moveToFirst())
            assertEquals("book-9", it.getString(0))
            assertEquals("book", it.getString(1))
        }
    }

    @Test
    fun impressionMigrationFailureRollsBackAndIsWrapped() {
        // This table has only three columns, and its one row has a NULL local_status. On this
        // input migrate is expected to throw TransactionFailedException and leave the single row
        // in place.
        val db = openMemoryDb("CREATE TABLE Impressions (uuid TEXT PRIMARY KEY, local_status TEXT, book_uuid TEXT)")
        db.execSQL("INSERT INTO Impressions (uuid, local_status, book_uuid) VALUES ('i-1', NULL, 'book-9')")
        try {
            ImpressionMigration8to9.migrate(db)
            // fail throws an AssertionError, which the catch below does not take, so a migration
            // that succeeds here fails the test.
            fail("expected TransactionFailedException")
        } catch (e: TransactionFailedException) {
            db.query("SELECT COUNT(*) FROM Impressions").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
        }
    }

    @Test
    fun upgradeKeepsStoredRowsAndCommitsItsFallback() {
        // onUpgrade is called directly on SQLiteDatabase.create(null) in-memory databases, with no
        // open helper managing them.
        val helper = StorIODatabaseHelper[RuntimeEnvironment.getApplication()]
        // Version 5 tables that later steps alter; step 6 creates the rest at their current schema.
        val v5 = SQLiteDatabase.create(null)
        listOf("Bookshelf", "AudioCards", "Audiobooks").forEach { v5.execSQL("CREATE TABLE $it (uuid TEXT)") }
        v5.execSQL("INSERT INTO AudioCards (uuid) VALUES ('card-1')")
        // Upgrading from 5 to the current VERSION is expected to keep the AudioCards row inserted
        // just before it.
        helper.onUpgrade(v5, 5, StorIODatabaseHelper.VERSION)
        v5.rawQuery("SELECT COUNT(*) FROM AudioCards", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }

        // The framework upgrades inside a transaction; a failed impressions step must not roll back the rebuilt tables.
        val v8 = SQLiteDatabase.create(null)
        v8.beginTransaction()
        helper.onUpgrade(v8, 8, StorIODatabaseHelper.VERSION)
        // If a nested step had ended its own transaction unsuccessfully, Android would roll this
        // outer transaction back at endTransaction. The tables the upgrade created would then be
        // gone when the query below runs.
        v8.setTransactionSuccessful()
        v8.endTransaction()
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds; the query can only run
        // if the Impressions table exists after the commit.
        v8.rawQuery("SELECT COUNT(*) FROM Impressions", null).use { assertTrue(it.moveToFirst()) }
    }
}
