/*
 * Exercises BookRepositoryImpl's library-card paths on the local side only. Books and cards live
 * in Room-backed stores, and the file stores sit on the Robolectric context. Every network and
 * lookup collaborator is a proxy that fails the test when any method is called, so a test that
 * reaches the server breaks at once. The cards store is the same instance the repository writes
 * through, so the tests can inspect the pending card entities it leaves behind. local() reads a
 * book back to check what was persisted.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.store.BookContentFilesStore
import com.lanvivan.data.local.store.BookFilesStore
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.PageNumerationFilesStore
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The library card rules of BookRepositoryImpl on the Room database: adding, finishing and removing a book. */
@RunWith(RobolectricTestRunner::class)
class BookRepositoryTest {

    /**
     * Robolectric's application context backs both the database and the file stores.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Collaborators these local jobs never reach. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as T

    /**
     * The database is opened with a preferences proxy that returns null from every method.
     */
    private val database = LanvivanRoomDatabase.get(context, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, _, _ -> null } as PrefsRepository)
    /**
     * This store is passed into the repository below as well, so its queries see exactly what the
     * repository wrote.
     */
    private val cards = LibraryCardStoreLocal(database.libraryCardDao)
    /**
     * The arguments are positional. Each unused<T>() slot marks a collaborator these tests expect
     * never to be called.
     */
    private val repository = BookRepositoryImpl(
        Gson(), BookStoreLocal(context, database.bookDao, database.authorDao, database.imageDao), BookStoreRemote(unused<BookRestApi>()),
        cards, unused<SearchRepository>(), unused<AuthorRepository>(), unused<SeriesRepository>(), BookFilesStore(context),
        PageNumerationFilesStore(context), BookContentFilesStore(context), unused<ActivityRestApi>()
    )

    /**
     * Takes the first emission of getBook for the uuid, with these two flags, as the book's stored
     * state.
     */
    private fun local(uuid: String) = repository.getBook(uuid, true, false).blockingFirst()

    @Test
    fun anAddedBookIsStoredWithAPendingCard() {
        // Adding with true, PENDING and a shelf name is expected to store a hidden PENDING card.
        // The card store must hold one entity for it with local status "pending".
        val added = repository.addBookToLibrary(Book(uuid = "b1", title = "Emma"), true, ICard.State.PENDING, "shelf").blockingGet()

        val stored = local("b1")
        assertEquals(added.card!!.uuid, stored.card!!.uuid)
        assertEquals(ICard.State.PENDING, stored.card!!.state)
        assertTrue(stored.card!!.isHidden)
        assertEquals("pending", cards.getPendingEntities(listOf(added.card!!.uuid)).single().localStatus)
    }

    @Test
    fun finishingSetsProgressTo99AndLeavingFinishedKeepsIt() {
        val added = repository.addBookToLibrary(Book(uuid = "b2", title = "Persuasion"), false, ICard.State.IN_PROGRESS, null).blockingGet()

        // Moving to FINISHED is expected to set progress to 99. Moving back to IN_PROGRESS keeps
        // 99 but stores the new state.
        val finished = repository.changeLibraryCardState(added, false, ICard.State.FINISHED).blockingGet()
        assertEquals(99, finished.card!!.progress)
        val reopened = repository.changeLibraryCardState(finished, false, ICard.State.IN_PROGRESS).blockingGet()
        assertEquals(99, reopened.card!!.progress)
        assertEquals(ICard.State.IN_PROGRESS, local("b2").card!!.state)
    }

    @Test
    fun aRemovedBookLosesItsCardAndLeavesTheLibrary() {
        val added = repository.addBookToLibrary(Book(uuid = "b3", title = "Sanditon"), false, ICard.State.PENDING, null).blockingGet()

        // Removal returns the book without a card. The card entity stays in the store with state
        // "removed", and the book no longer appears among the local books.
        assertNull(repository.removeBookFromLibrary(added).blockingGet().card)
        assertEquals("removed", cards.getPendingEntities(listOf(added.card!!.uuid)).single().state)
        assertTrue(repository.getLocalBoooksByUuids(listOf("b3"), null).blockingGet().isEmpty())
    }
}
