/*
 * Feeds download events for book tasks to BookStatusNotifierObserver and records only the
 * percentages it passes to the notifier's onProgress. Episode tasks resolve their serial through
 * GetBooksUsecase, backed by a proxy repository that answers only one call. Their progress is
 * reported under the serial's uuid.
 */
package com.lanvivan.downloader.book

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.model.EpisodeInfo
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.utils.notifier.IDownloadStatusNotifier
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Data
import com.lanvivan.downloader.base.task.model.Task
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy

/** The download state that book cards show: serial episodes report through their parent. */
@RunWith(RobolectricTestRunner::class)
class BookStatusNotifierObserverTest {

    private val parent = Book(uuid = "serial", sourceType = "serial")
    private val progress = mutableListOf<Pair<String, Int>>()

    private val notifier = object : IDownloadStatusNotifier {
        override fun onStarted(book: DownloaderBook) {}
        override fun onError(book: DownloaderBook, error: Throwable) {}
        override fun onProgress(book: DownloaderBook, progress: Int) {
            this@BookStatusNotifierObserverTest.progress += book.uuid to progress
        }
        override fun onCompleted(book: DownloaderBook) {}
    }

    // Only getBook is asked for: the parent of the episodes, from the local store.
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BookRepository::class.java)) { _, method, args ->
        check(method.name == "getBook" && args[0] == parent.uuid && args[1] == true) { "unexpected ${method.name}" }
        // Any other method or argument fails the check, so a stray repository call breaks the test
        // instead of returning something.
        Observable.just(parent)
    } as BookRepository

    /**
     * Immediate schedulers make the use case run on the calling thread, so each lookup finishes
     * before the observer call that made it returns.
     */
    private val observer = BookStatusNotifierObserver(
        notifier, GetBooksUsecase(repository, null, Schedulers.immediate(), Schedulers.immediate())
    )

    private fun task(uuid: String, book: Book) = Task(Data(uuid, book), Task.Options(false))

    private fun episode(uuid: String) =
        task(uuid, Book(uuid = uuid, sourceType = "serial_episode", episodeInfo = EpisodeInfo(parent.uuid, 1, null)))

    @Test
    fun episodesReportTheSerialProgress() {
        val first = episode("e1")
        val second = episode("e2")
        observer.onTasksAdded(listOf(first, second))
        observer.onTaskStart(first)
        observer.onTaskComplete(first)
        observer.onTaskStart(second)

        // One episode finished plus one at 0.5 make (1 + 0.5) / 2 of the serial, reported as 75;
        // starting and completing the first episode record nothing here.
        observer.onProgress(second, Progress(0.5))

        // one of two done, the other half-way
        assertEquals(listOf("serial" to 75), progress)
    }

    @Test
    fun longQueuesReportOnlyStartAndEnd() {
        val tasks = (1..10).map { task("b$it", Book(uuid = "b$it", sourceType = "html")) }
        observer.onTasksAdded(tasks)

        // With ten books queued, 0.5 is not passed on while 1.0 is, as 100.
        observer.onProgress(tasks[0], Progress(0.5))
        observer.onProgress(tasks[0], Progress(1.0))
        observer.onTasksRemoved(tasks.drop(1))
        // With nine removed and b1 the only task left, 0.7 reaches the notifier as 70.
        observer.onProgress(tasks[0], Progress(0.7))

        assertEquals(listOf("b1" to 100, "b1" to 70), progress)
    }
}
