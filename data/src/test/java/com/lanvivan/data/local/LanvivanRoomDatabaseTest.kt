/*
 * Opens the app database through LanvivanRoomDatabase.get and checks the local stores for library
 * cards, books, bookmarks, quotes and audiobooks, then the upgrade rules. Each test opens its own
 * database and closes it. Upgrades are driven by closing, rewriting the file's SQLite version with
 * storeVersion and opening again. The proxy PrefsRepository records every setLastSyncTime argument
 * in syncTimesSet, so a test can tell whether an upgrade reset the sync time.
 */
package com.lanvivan.data.local

import android.database.sqlite.SQLiteDatabase
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.StoriesEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.domain.repository.PrefsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The Room database as LanvivanRoomDatabase.get opens it: writes and reads of the jobs' tables, and upgrades. */
@RunWith(RobolectricTestRunner::class)
class LanvivanRoomDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val syncTimesSet = mutableListOf<Any?>()

    // Only the upgrade callback touches the preferences, and only to reset the sync time.
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, method, args ->
        if (method.name == "setLastSyncTime") syncTimesSet += args[0]
        null
    } as PrefsRepository

    private fun open() = LanvivanRoomDatabase.get(context, prefs)

    private fun book(uuid: String, cardUuid: String?) = BookEntity(uuid = uuid, title = "Title $uuid", serializedCover = "{}",
        labels = "[]", topics = "[]", libraryCardUuid = cardUuid)

    /**
     * localStatus "pending" makes the card show up in getPendingEntities, and progress 40 is read
     * back through the book's join.
     */
    private fun card(uuid: String, state: String) = LibraryCardEntity(uuid = uuid, state = state, localStatus = "pending",
        chapterUuid = "ch", fragment = "fr", progress = 40)

    @Test
    fun libraryCardAndBookAreSavedReadAndDeletedThroughTheStores() {
        val db = open()
        val cards = LibraryCardStoreLocal(db.libraryCardDao)
        val books = BookStoreLocal(context, db.bookDao, db.authorDao, db.imageDao)
        cards.saveBlocking(card("card-1", "reading"))
        books.saveBlocking(book("book-1", "card-1"))
        books.saveBlocking(book("book-2", null))

        val withCard = books.getByIdWithCard("book-1").blockingGet()
        assertEquals("book-1", withCard.bookEntity.uuid)
        assertEquals(40, withCard.cardEntity.progress)
        // Only book-1 has a card in the state "reading". book-2 has no card, so the join leaves it
        // out.
        assertEquals(listOf("book-1"), books.getAllWithCards(listOf("reading")).blockingGet().map { it.bookEntity.uuid })
        assertEquals(listOf("card-1"), cards.getPendingEntities().map { it.uuid })

        // Once its card is deleted, book-1 no longer comes back from getByIdWithCard, which
        // completes empty.
        cards.delete(card("card-1", "reading"))
        assertTrue(cards.getPendingEntities().isEmpty())
        assertTrue(books.getByIdWithCard("book-1").isEmpty.blockingGet())
        db.close()
    }

    @Test
    fun bookmarksOfABookComeNewestFirstWithoutRemovedOnes() {
        val db = open()
        val bookmarks = BookmarkStoreLocal(db.bookmarkDao)
        // changesCount copies createdAt, so the highest value, 3, belongs to the removed bookmark.
        fun mark(uuid: String, createdAt: Long, removed: Boolean = false, status: String = "pending") = UserBookmarkEntity(
            uuid = uuid, content = "text", cfi = "/2", createdAt = createdAt, isRemoved = removed, bookUuid = "book-1",
            changesCount = createdAt, localStatus = status)
        bookmarks.saveBlocking(listOf(mark("b-old", 1), mark("b-new", 2), mark("b-gone", 3, removed = true, status = "updated")))

        // b-gone is removed and filtered out, and the rest come in descending createdAt order, 2
        // before 1.
        assertEquals(listOf("b-new", "b-old"), bookmarks.observeAllFilterRemoved(listOf("book-1")).blockingFirst().map { it.uuid })
        // The maximum still counts the removed row.
        assertEquals(3L, bookmarks.getMaxChangesCount())
        // cleanRemoved deletes the rows marked removed, so b-gone is gone while b-old remains.
        bookmarks.cleanRemoved()
        assertNull(bookmarks.getByUuidBlocking("b-gone"))
        assertEquals("b-old", bookmarks.getByUuidBlocking("b-old")!!.uuid)
        db.close()
    }

    @Test
    fun quoteComesWithItsBookAndCardAndRemovedOnesAreLeftOut() {
        val db = open()
        // The card and book go in through the DAOs directly, so the quote's book and card joins
        // have rows to find.
        db.libraryCardDao.upsertAndReturnId(card("card-1", "reading"))
        db.bookDao.upsertAndReturnId(book("book-1", "card-1"))
        val quotes = QuoteStoreLocal(db.quoteDao)
        quotes.saveBlocking(QuoteEntity(uuid = "q-1", content = "first", cfi = "/4", bookUuid = "book-1", localStatus = "pending", createdAt = 1))
        quotes.saveBlocking(QuoteEntity(uuid = "q-2", content = "gone", cfi = "/6", bookUuid = "book-1", localStatus = "pending", isRemoved = true))

        val full = quotes.getFullQuoteById("q-1").blockingGet()
        assertEquals("book-1", full.bookEntity.uuid)
        // The card is reached through the book's libraryCardUuid. No serial was saved, so
        // serialEntity is null.
        assertEquals("card-1", full.cardEntity!!.uuid)
        assertNull(full.serialEntity)
        // q-2 is marked removed, so both the filtered list and the count of 1 leave it out.
        assertEquals(listOf("q-1"), quotes.getAllFilterRemoved("book-1").blockingGet().map { it.quoteEntity.uuid })
        assertEquals(1, quotes.observeCountOfAll().blockingFirst())
        assertTrue(quotes.anyWithBookUuid("book-1"))
        // The lookup needs both the book uuid and the exact cfi "/4".
        assertEquals("first", quotes.getQuoteByCfi("book-1", "/4").blockingGet().quoteEntity.content)
        db.close()
    }

    @Test
    fun audiobookComesWithItsCard() {
        val db = open()
        db.audioCardDao.upsertAndReturnId(AudioCardEntity(uuid = "ac-1", speed = 1.5f, state = "listening", localStatus = "pending"))
        val audiobooks = AudiobookStoreLocal(db.audiobookDao, db.authorDao, db.imageDao)
        audiobooks.saveBlocking(AudiobookEntity(uuid = "ab-1", title = "Heard", audioCardUuid = "ac-1"))

        // The audiobook's audioCardUuid joins it to card ac-1, which gives the 1.5 speed. An
        // unknown uuid completes empty.
        val withCard = audiobooks.getByIdWithCardRx("ab-1").blockingGet()
        assertEquals(1.5f, withCard.card.speed)
        assertEquals("ab-1", audiobooks.getAudiobookByCardUuid("ac-1")!!.uuid)
        assertTrue(audiobooks.getByIdWithCardRx("ab-missing").isEmpty.blockingGet())
        db.close()
    }

    /**
     * Writes the SQLite user version straight into the database file, so the next open sees that
     * version and runs Room's upgrade from it. The file must already exist, which is why each
     * upgrade test opens and closes the database first.
     */
    private fun storeVersion(version: Int) {
        val file = context.getDatabasePath("lanvivan_new.db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = version }
    }

    /**
     * Only the uuid and the last argument matter here; the last is the locale "en" that
     * getByLocale reads back.
     */
    private fun story(uuid: String) = StoriesEntity(uuid, "#fff", null, null, null, 5, "plain", false, "sub", "#000", null,
        "title", "ok", "https://example.invalid", "en")

    @Test
    fun upgradeFrom35KeepsStoriesAndSyncState() {
        // A story is saved first, so the upgrade from 35 has a row to keep.
        open().apply { bmjStoriesDao.saveAll(listOf(story("s-1"))); close() }
        storeVersion(35)

        val db = open()
        assertEquals(listOf("s-1"), db.bmjStoriesDao.getByLocale("en").map { it.uuid })
        // No setLastSyncTime call means the upgrade from 35 leaves the sync time alone.
        assertEquals(emptyList<Any?>(), syncTimesSet)
        db.close()
    }

    @Test
    fun upgradeFromBelow35ResetsTheSyncTime() {
        // Touching writableDatabase forces the file to be created before its version is rewritten.
        open().apply { openHelper.writableDatabase; close() }
        storeVersion(34)

        open().apply { openHelper.writableDatabase; close() }
        // From 34, the upgrade calls setLastSyncTime exactly once, with 0L.
        assertEquals(listOf<Any?>(0L), syncTimesSet)
    }

    @Test
    fun fileFromANewerVersionIsRefused() {
        open().apply { openHelper.writableDatabase; close() }
        storeVersion(37)
        try {
            // There is no migration path from version 37, so opening throws an
            // IllegalStateException whose message names 37.
            open().openHelper.writableDatabase
            fail("expected no migration path from 37")
        } catch (e: IllegalStateException) {
            assertTrue(e.message, e.message!!.contains("37"))
        }
    }
}
