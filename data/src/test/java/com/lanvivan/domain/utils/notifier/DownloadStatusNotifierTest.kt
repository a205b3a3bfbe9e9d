/*
 * Tests the shared `DownloadStatusNotifier` object: the status a subscriber receives first, how
 * repeats and errors show up, and which events count as state changes. The fake usecase installed
 * before each test reports a book as downloaded when its uuid is in `downloaded`. Because the
 * notifier is shared between tests, each test uses its own book uuids.
 */
package com.lanvivan.domain.utils.notifier

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.notifier.IDownloadStatusNotifier.Status
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The download status that the book screens and lists show: where it starts, what repeats and
 * what an error leaves behind.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadStatusNotifierTest {

    /**
     * Uuids that the fake usecase reports as fully downloaded.
     */
    private val downloaded = mutableSetOf<String>()

    @Before
    fun setUp() {
        // The notifier is a single shared object, so the fake is installed again before every
        // test.
        DownloadStatusNotifier.isFullyDownloadedUsecase = object : IsFullyDownloadedUsecase {
            override fun isFullyDownloaded(book: IBook) = book.uuid in downloaded
            override fun checkFullyDownloaded(book: IBook) = Single.just(book.uuid in downloaded)
        }
    }

    @Test
    fun `a book starts from its files, repeats no value and falls back to idle after an error`() {
        downloaded += "downloaded-book"
        val statuses = mutableListOf<Status>()
        // A subscriber to a book that counts as downloaded first receives `Status(100)`.
        DownloadStatusNotifier.observeStatuses(Book(uuid = "downloaded-book")).subscribe { statuses += it }
        assertEquals(listOf(Status(100)), statuses)

        val book = Book(uuid = "book-being-downloaded")
        val progress = mutableListOf<Status>()
        // A book that is not downloaded starts at -1.
        DownloadStatusNotifier.observeStatuses(book).subscribe { progress += it }
        DownloadStatusNotifier.onProgress(book, 40)
        // The repeated 40 does not appear a second time in the expected list.
        DownloadStatusNotifier.onProgress(book, 40)
        val error = RuntimeException("no space left")
        DownloadStatusNotifier.onError(book, error)

        // The error emits `Status(-1, error)` and then a plain `Status(-1)`, which is also what
        // `getCurrentProgress` returns.
        assertEquals(listOf(Status(-1), Status(40), Status(-1, error), Status(-1)), progress)
        assertEquals(-1, DownloadStatusNotifier.getCurrentProgress(book))
    }

    @Test
    fun `state changes tell only finished and removed downloads`() {
        val book = Book(uuid = "book-to-download")
        val changes = mutableListOf<Boolean>()
        // Only completion (true) and later removal (false) are emitted. Start and intermediate
        // progress emit nothing.
        DownloadStatusNotifier.downloadStateChangesForBook(book).subscribe { changes += it }

        DownloadStatusNotifier.onStarted(book)
        DownloadStatusNotifier.onProgress(book, 60)
        DownloadStatusNotifier.onProgress(book, 100)
        DownloadStatusNotifier.onCompleted(book)
        // Progress -1 after completion counts as removal and emits false.
        DownloadStatusNotifier.onProgress(book, -1)

        assertEquals(listOf(true, false), changes)
    }
}
