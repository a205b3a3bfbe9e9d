/*
 * Builds a BookDownloaderRepository on a real downloader database and on a book store over the
 * library database. It checks that saved tasks come back joined with their stored Book and are
 * gone after removal.
 */
package com.lanvivan.data.downloader

import com.lanvivan.data.downloader.repository.BookDownloaderRepository
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.downloader.DownloaderData
import com.lanvivan.domain.model.downloader.DownloaderOptions
import com.lanvivan.domain.model.downloader.DownloaderTask
import com.lanvivan.domain.repository.PrefsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy

/** Book download tasks as the downloader keeps them: saved, read back with their book, and removed. */
@RunWith(RobolectricTestRunner::class)
class DownloaderRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The PrefsRepository is a dynamic proxy whose every call returns null, which is enough to
     * open the library database here.
     */
    private val library = LanvivanRoomDatabase.get(context, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, _, _ -> null } as PrefsRepository)
    private val books = BookStoreLocal(context, library.bookDao, library.authorDao, library.imageDao)
    private val repository = BookDownloaderRepository(DownloaderTaskStoreLocal(DownloaderDatabase.create(context).taskDao()), books)

    /**
     * The task's data holds only the book uuid, with a null value. The options flag true is what
     * comes back as useCellular.
     */
    private fun task(uuid: String, bookUuid: String) = DownloaderTask<Book>(uuid, DownloaderData<Book>(bookUuid, null), DownloaderOptions(true))

    @Test
    fun onlyTasksOfBooksInTheLibraryComeBackAndRemovedOnesAreGone() {
        books.saveBlocking(BookEntity(uuid = "b1", title = "Emma", serializedCover = "{}", labels = "[]", topics = "[]", libraryCardUuid = "c1"))
        // Book b1 points at card c1, and the card is saved too, so the book counts as being in the
        // library.
        LibraryCardStoreLocal(library.libraryCardDao).saveBlocking(LibraryCardEntity(uuid = "c1", state = "reading", localStatus = "pending"))
        // The downloader database refuses the main thread, so the downloader works on its own threads.
        repository.addTask(listOf(task("t1", "b1"), task("t2", "not-in-library"))).subscribeOn(Schedulers.io()).toBlocking().value()

        val tasks = repository.getAllTasks().toBlocking().value()
        // t2's book uuid has no stored book, so only t1 comes back.
        assertEquals(listOf("t1"), tasks.map { it.uuid })
        // The value was null when saved, so the title must come from the stored book b1.
        assertEquals("Emma", (tasks.single().data.value as Book).title)
        assertEquals(true, tasks.single().options.useCellular)

        // The removal by uuid blocks until done, and after it no task is left.
        repository.removeTask(listOf("t1")).await()
        assertEquals(emptyList<String>(), repository.getAllTasks().toBlocking().value().map { it.uuid })
    }
}
